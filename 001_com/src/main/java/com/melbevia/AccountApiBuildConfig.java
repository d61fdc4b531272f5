package com.melbevia;

public final class AccountApiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.account.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnHuawei";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.9.2";
  public static final String FLAVOR_mode = "cn";
  public static final String FLAVOR_channel = "huawei";
}
