package com.syvezo.gianongsan.api.model;

/**
 * The latest published version of the app, as "major.minor.patch" text such as "2.0.8".
 */
public class Version {
  private String version;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
