package com.syrino.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.syrino.edenmethod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "edenMethod";
  public static final int VERSION_CODE = 502162;
  public static final String VERSION_NAME = "8.194.25";
  public static final boolean HAS_LIGHT_DARK_MODE = false;
  public static final boolean ENABLE_BUG_REPORTER = false;
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_STAGING = false;
  public static final boolean IS_TEST = false;
}
