/*
 * Builds the category list from four parallel arrays whose entries at the same index describe one
 * category: its activity class, icon, name and id. The ad entry comes last in every array and is
 * removed unless Config allows it.
 */
package com.syvezo.gianongsan.factory;

import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.activity.CapheActivity;
import com.syvezo.gianongsan.activity.HoTieuActivity;
import com.syvezo.gianongsan.activity.NewVangActivity;
import com.syvezo.gianongsan.activity.VideoAdActivity;
import com.syvezo.gianongsan.activity.WebActivity;
import com.syvezo.gianongsan.application.Config;
import com.syvezo.gianongsan.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryFactory {

    public static List<Category> getCategories() {
        List<Category> categories = new ArrayList<>();
        // All four arrays must keep the same length and order. The loop runs over activityClasses
        // and indexes the others with the same i, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        Class<?>[] activityClasses = new Class[]{
                CapheActivity.class,
                HoTieuActivity.class,
                NewVangActivity.class,
                WebActivity.class,
                VideoAdActivity.class
        };

        int[] iconsResIds = new int[]{
                R.mipmap.ic_caphe,
                R.mipmap.ic_ho_tieu,
                R.mipmap.ic_vang,
                R.mipmap.ic_tintuc,
                R.mipmap.ic_quangcao
        };

        int[] namesResIds = new int[]{
                R.string.gns_categoryName_caphe,
                R.string.gns_categoryName_hoTieu,
                R.string.gns_categoryName_giaVang,
                R.string.gns_categoryName_tintuc,
                R.string.gns_categoryName_quangcao
        };

        // mục tin tức và quảng cáo không có category id: -1
        int[] categoryIds = new int[]{
                101,
                102,
                401,
                -1,
                -1
        };

        // Each Category takes element i of every array; for example, i = 2 pairs NewVangActivity
        // with ic_vang, gns_categoryName_giaVang and id 401.
        for (int i = 0; i < activityClasses.length; i++) {
            Category category = new Category();
            category.setActivityClass(activityClasses[i]);
            category.setResIcon(iconsResIds[i]);
            category.setResName(namesResIds[i]);
            category.setCategoryId(categoryIds[i]);
            categories.add(category);
        }
        // nếu không hiển thị quảng cáo thì xóa đi item cuối cùng: Quảng cáo
        if (!Config.getInstance().shouldShowAdItem()) {
            // Removing by position relies on the ad entry staying last; any entry added after it
            // would be removed instead.
            categories.remove(categories.size() - 1);
        }
        return categories;
    }
}
