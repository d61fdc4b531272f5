package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

/**
 * An optional module handed to init that runs its own set-up with the app config.
 */
public interface InitHook {
    void onInit(Context context, SdkConfig config);
}
