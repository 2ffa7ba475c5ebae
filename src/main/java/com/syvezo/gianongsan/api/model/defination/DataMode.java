package com.syvezo.gianongsan.api.model.defination;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Where the data comes from: the app's API, or scraping the source sites with the parsers.
 * Serialised as its value string. Reading matches case-insensitively, so "api" maps to API.
 */
public enum DataMode {
  API("API"),
  PARSE("PARSE");

  private String value;

  DataMode(String value) {
    this.value = value;
  }

  @JsonValue
  public String getValue() {
    return value;
  }

  @JsonCreator
  public static DataMode fromValue(String value) {
    for (DataMode at : DataMode.values()) {
      if (at.value.equalsIgnoreCase(value)) {
        return at;
      }
    }

    // Null or unknown text throws here, which fails the whole parse.
    throw new IllegalArgumentException("Invalid DataMode value: " + value);
  }
}
