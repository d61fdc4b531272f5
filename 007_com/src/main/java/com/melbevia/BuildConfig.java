package com.melbevia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.melbevia.channel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnCoolpad";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.9.2";
  // Fields from product flavor: cn
  public static final String FLAVOR_mode = "cn";
  // Fields from product flavor: coolpad
  public static final String FLAVOR_channel = "coolpad";
}
