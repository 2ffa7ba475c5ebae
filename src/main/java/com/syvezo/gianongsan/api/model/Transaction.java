package com.syvezo.gianongsan.api.model;

import java.util.List;

/**
 * One exchange (its display name) with a row per contract month.
 */
public class Transaction {
  private String name;
  private List<TransactionDetails> details;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<TransactionDetails> getDetails() {
    return details;
  }

  public void setDetails(List<TransactionDetails> details) {
    this.details = details;
  }
}
