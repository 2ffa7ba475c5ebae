package com.syvezo.gianongsan.api.model;

import java.util.Date;
import java.util.List;

/**
 * One category's prices: the API's getPrice answer, a parser's result and the "price<id>" cache
 * file. Jackson writes the date as epoch milliseconds and reads numbers, digit strings (what
 * DynamicParser gives) or ISO-8601 text.
 */
public class InfoPrice {
  private Date date;
  private String source;
  private List<PriceDetails> prices;

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public List<PriceDetails> getPrices() {
    return prices;
  }

  public void setPrices(List<PriceDetails> prices) {
    this.prices = prices;
  }
}
