package com.melbevia;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.module";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cn";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.9.2";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String CLIENT_KEY = "XXXX";
  public static final String API_BASE_URL = "https://sdk-api.example/";
  public static final String GIT_BRANCH = "HEAD";
  public static final String GIT_COMMIT = "727d96c30";
}
