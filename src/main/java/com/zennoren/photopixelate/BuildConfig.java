package com.zennoren.photopixelate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zennoren.photopixelate";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.9";
  public static final int VERSION_CODE = 10;
}
