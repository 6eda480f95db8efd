package com.velriro.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "im.btok.telegram";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google_play";
  public static final String APP_NAME = "Btok";
  public static final String CHANNEL = "btok_google";
  public static final String SERVER_ENV = "release";
  public static final int VERSION_CODE = 655;
  public static final String VERSION_NAME = "6.5.5";
  public static final String LIBRARY_PACKAGE_NAME = "com.velriro.base";
}
