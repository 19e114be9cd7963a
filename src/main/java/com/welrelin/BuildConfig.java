package com.welrelin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welrelin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "default_";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "3.3";
}
