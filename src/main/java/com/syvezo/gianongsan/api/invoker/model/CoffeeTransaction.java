/*
 * Top-level JSON wrapper for the quotes response; unknown fields are ignored and only the data
 * object is bound.
 */
package com.syvezo.gianongsan.api.invoker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoffeeTransaction {

    public CoffeeTransaction()
    {
    }

    public CoffeeTransactionData data;

    public CoffeeTransactionData getData() {
        return data;
    }

    public void setData(CoffeeTransactionData value) {
        this.data = value;
    }

}
