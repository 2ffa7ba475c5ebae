package com.syvezo.gianongsan.model;

/**
 * One home-screen entry: the screen it opens, its icon and name resources, and the category id
 * that screen loads (-1 for entries without one).
 */
public class Category {
    private Class<?> activityClass;
    private int resIcon;
    private int resName;
    private int categoryId;

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public int getResName() {
        return resName;
    }

    public void setResName(int resName) {
        this.resName = resName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
