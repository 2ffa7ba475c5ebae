/*
 * Holds the three quote lists inside the response's data object, bound by Jackson through public
 * fields or setters. Fields not declared here are ignored, so new keys in the response do not
 * break parsing.
 */
package com.syvezo.gianongsan.api.invoker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoffeeTransactionData {

    public CoffeeTransactionData()
    {
    }

    /**
     * Rows that TransactionInvoker labels as Robusta from the London exchange.
     */
    public List<CoffeeTransactionDetail> coffee_liffe;

    public List<CoffeeTransactionDetail> getCoffee_liffe() {
        return coffee_liffe;
    }

    public void setCoffee_liffe(List<CoffeeTransactionDetail> value) {
        this.coffee_liffe = value;
    }

    /**
     * Rows that TransactionInvoker labels as Arabica from the New York exchange.
     */
    public List<CoffeeTransactionDetail> coffee_ice;

    public List<CoffeeTransactionDetail> getCoffee_ice() {
        return coffee_ice;
    }

    public void setCoffee_ice(List<CoffeeTransactionDetail> value) {
        this.coffee_ice = value;
    }

    /**
     * Bound from the response in the same way as the other two lists.
     */
    public List<CoffeeTransactionDetail> brazil_coffee;

    public List<CoffeeTransactionDetail> getBrazil_coffee() {
        return brazil_coffee;
    }

    public void setBrazil_coffee(List<CoffeeTransactionDetail> value) {
        this.brazil_coffee = value;
    }

}
