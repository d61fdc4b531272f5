package com.bytedance.melbevia.module.fileupload.impl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module.fileupload.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnHuawei";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.9.2";
  // Field from build config: the build's mode
  public static final String CHANNEL = "cn";
  // Field from product flavor: cn
  public static final String FLAVOR_mode = "cn";
  // Field from product flavor: huawei
  public static final String FLAVOR_channel = "huawei";
}
