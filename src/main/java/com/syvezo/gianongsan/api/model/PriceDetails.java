package com.syvezo.gianongsan.api.model;

/**
 * One price row. price and changed always have a value (0 when missing); price1, the second
 * column (sell price, upper end of a range), stays null when a row has none.
 * The setters take double, so the floats and doubles that parsers pass both fit.
 */
public class PriceDetails {
  private String name;
  private String place;
  private String description;
  private double price;
  private double changed;
  private Double price1;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPlace() {
    return place;
  }

  public void setPlace(String place) {
    this.place = place;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public double getPrice() {
    return price;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  public double getChanged() {
    return changed;
  }

  public void setChanged(double changed) {
    this.changed = changed;
  }

  public Double getPrice1() {
    return price1;
  }

  public void setPrice1(Double price1) {
    this.price1 = price1;
  }
}
