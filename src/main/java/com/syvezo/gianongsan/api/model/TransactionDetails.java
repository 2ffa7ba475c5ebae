/*
 * A plain holder for one contract month, filled through setters. TransactionAdapter reads it to
 * fill a child row.
 */
package com.syvezo.gianongsan.api.model;

/**
 * One contract month of an exchange: last price, change, percent change (without the sign "%")
 * and volume.
 */
public class TransactionDetails {
  private String month;
  /**
   * These are primitive doubles, so a value never set reads as 0, not null, unlike the boxed rates
   * of Rate.
   */
  private double last;
  private double change;
  private double ptcChange;
  private double volume;

  public String getMonth() {
    return month;
  }

  /**
   * The month is kept as text and shown without formatting.
   */
  public void setMonth(String month) {
    this.month = month;
  }

  public double getLast() {
    return last;
  }

  public void setLast(double last) {
    this.last = last;
  }

  public double getChange() {
    return change;
  }

  public void setChange(double change) {
    this.change = change;
  }

  public double getPtcChange() {
    return ptcChange;
  }

  public void setPtcChange(double ptcChange) {
    this.ptcChange = ptcChange;
  }

  public double getVolume() {
    return volume;
  }

  public void setVolume(double volume) {
    this.volume = volume;
  }
}
