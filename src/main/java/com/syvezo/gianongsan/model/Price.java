/*
 * A plain holder for one gold price row. Every field has a getter and setter, and nothing is
 * computed or checked, so a price never set reads as 0.0 and a name never set reads as null.
 */
package com.syvezo.gianongsan.model;

/**
 * One gold price row: today's buy (in) and sell (out) prices and the previous ones.
 */
public class Price {
    private String name;
    private double priceIn;
    private double priceOut;
    /**
     * The previous prices sit beside today's with no change field, so any difference shown is
     * worked out by the caller.
     */
    private double oldPriceIn;
    private double oldPriceOut;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPriceIn() {
        return priceIn;
    }

    public void setPriceIn(double priceIn) {
        this.priceIn = priceIn;
    }

    public double getPriceOut() {
        return priceOut;
    }

    public void setPriceOut(double priceOut) {
        this.priceOut = priceOut;
    }

    public double getOldPriceIn() {
        return oldPriceIn;
    }

    public void setOldPriceIn(double oldPriceIn) {
        this.oldPriceIn = oldPriceIn;
    }

    public double getOldPriceOut() {
        return oldPriceOut;
    }

    public void setOldPriceOut(double oldPriceOut) {
        this.oldPriceOut = oldPriceOut;
    }
}
