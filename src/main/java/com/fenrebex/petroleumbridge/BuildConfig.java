package com.fenrebex.petroleumbridge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenrebex.petroleumbridge";
  public static final String FLAVOR = "_release";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "1.5.5";
  // Fields from product flavor: _release
  public static final boolean IS_RELEASE_URL = true;
}
