package com.syvezo.gianongsan.model;

import java.util.List;

/**
 * Gold prices of one seller or place, in the order of the page's rows.
 */
public class GroupPrice {
    private String place;
    private List<Price> prices;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }
}
