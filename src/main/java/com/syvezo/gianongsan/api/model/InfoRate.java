package com.syvezo.gianongsan.api.model;

import java.util.Date;
import java.util.List;

/**
 * Exchange rates with their date and source: the API's getRateNew answer, TyGiaParser's result
 * and the "rate" cache file.
 */
public class InfoRate {
  private Date date;
  private String source;
  private List<Rate> rates;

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

  public List<Rate> getRates() {
    return rates;
  }

  public void setRates(List<Rate> rates) {
    this.rates = rates;
  }
}
