package com.bytedance.melbevia.module.gallery.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.melbevia.module.gallery.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnEmpty";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8.0";
  // Field from flavor: cn
  public static final String FLAVOR_mode = "cn";
  // Field from flavor: empty
  public static final String FLAVOR_channel = "empty";
}
