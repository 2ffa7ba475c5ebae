package com.syvezo.gianongsan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvezo.GiaCaPhe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "giacaphe";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "2.0.7";
  public static final String CONFIG_PREFIX = "gcp_";
}
