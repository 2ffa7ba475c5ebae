/*
 * One quote row. Fields named with a capital letter match the JSON keys exactly. Last and Volume
 * bind as numbers, while Change and PtcChange stay text until TransactionInvoker parses them.
 */
package com.syvezo.gianongsan.api.invoker.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoffeeTransactionDetail {

    public CoffeeTransactionDetail()
    {
    }

    public String Month;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String value) {
        this.Month = value;
    }

    /**
     * Copied into TransactionDetails without conversion.
     */
    public double Last;

    public double getLast() {
        return Last;
    }

    public void setLast(double value) {
        this.Last = value;
    }

    /**
     * Text with a trailing percent sign, which TransactionInvoker strips before parsing.
     */
    public String PtcChange;

    public String getPtcChange() {
        return PtcChange;
    }

    public void setPtcChange(String value) {
        this.PtcChange = value;
    }

    public double Volume;

    public double getVolume() {
        return Volume;
    }

    public void setVolume(double value) {
        this.Volume = value;
    }

    /**
     * Text that TransactionInvoker parses with Double.parseDouble, so it must be a plain number.
     */
    public String Change;

    public String getChange() {
        return Change;
    }

    public void setChange(String value) {
        this.Change = value;
    }
}
