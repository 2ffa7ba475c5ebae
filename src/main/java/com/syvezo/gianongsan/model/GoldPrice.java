/*
 * Holds a date string together with a list of GroupPrice entries, and its accessors only store and
 * return the references they are given.
 */
package com.syvezo.gianongsan.model;

import java.util.List;

public class GoldPrice {
    private String date;
    private List<GroupPrice> groupPrices;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<GroupPrice> getGroupPrices() {
        return groupPrices;
    }

    public void setGroupPrices(List<GroupPrice> groupPrices) {
        this.groupPrices = groupPrices;
    }

}
