package com.ralnoria.lrjc.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralnoria.lrjc.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jc_app16";
  public static final int VERSION_CODE = 20151214;
  public static final String VERSION_NAME = "1.0.0";
}
