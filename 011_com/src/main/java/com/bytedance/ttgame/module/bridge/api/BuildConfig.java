package com.bytedance.ttgame.module.bridge.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.melbevia.module.bridge.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnAligames";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8.1";
  public static final String FLAVOR_mode = "cn";
  public static final String FLAVOR_channel = "aligames";
}
