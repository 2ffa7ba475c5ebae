/*
 * Update levels that the settings JSON can carry, read and written through Jackson by their string
 * values.
 */
package com.syvezo.gianongsan.api.model.defination;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum UpdateStatus {
  NONE("NONE"),
  SHOULD("SHOULD"),
  FORCE("FORCE");

  private String value;

  UpdateStatus(String value) {
    this.value = value;
  }

  /**
   * Serialized as its string value, for example FORCE is written as "FORCE".
   */
  @JsonValue
  public String getValue() {
    return value;
  }

  @JsonCreator
  public static UpdateStatus fromValue(String value) {
    for (UpdateStatus at : UpdateStatus.values()) {
      if (at.value.equalsIgnoreCase(value)) {
        return at;
      }
    }

    throw new IllegalArgumentException("Invalid UpdateStatus value: " + value);
  }
}
