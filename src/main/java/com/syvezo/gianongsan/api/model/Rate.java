/*
 * A plain holder for one currency's code, name and three rates, set and read through accessors
 * with no checks.
 */
package com.syvezo.gianongsan.api.model;

/**
 * One currency's rates in VNĐ. Each price is null when the source gives none.
 */
public class Rate {
  private String currencyCode;
  private String currencyName;
  /**
   * The rates are boxed Doubles so a missing one stays null rather than 0; callers must check for
   * null before unboxing.
   */
  private Double buy;
  private Double transfer;
  private Double sell;

  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public String getCurrencyName() {
    return currencyName;
  }

  public void setCurrencyName(String currencyName) {
    this.currencyName = currencyName;
  }

  public Double getBuy() {
    return buy;
  }

  public void setBuy(Double buy) {
    this.buy = buy;
  }

  public Double getTransfer() {
    return transfer;
  }

  public void setTransfer(Double transfer) {
    this.transfer = transfer;
  }

  public Double getSell() {
    return sell;
  }

  public void setSell(Double sell) {
    this.sell = sell;
  }
}
