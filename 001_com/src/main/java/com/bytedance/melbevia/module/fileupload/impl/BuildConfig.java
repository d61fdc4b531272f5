package com.bytedance.melbevia.module.fileupload.impl;

public final class BuildConfig {
  // Field from build config: the build's mode
  public static final String CHANNEL = "cn";
}
