package com.galvimex.andlfp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvimex.andlfp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 207;
  public static final String VERSION_NAME = "1.7.3";
  public static final boolean ENABLE_LOGS = false;
}
