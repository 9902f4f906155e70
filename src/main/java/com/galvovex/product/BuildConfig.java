package com.galvovex.product;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torberio.activity";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20240338;
  public static final String VERSION_NAME = "4.5.2";
}
