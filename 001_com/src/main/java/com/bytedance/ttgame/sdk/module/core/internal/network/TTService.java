package com.bytedance.ttgame.sdk.module.core.internal.network;

import android.app.Application;

import com.melbevia.NetworkFactory;

/**
 * The core's network set-up.
 */
public final class TTService {
    private TTService() {
    }

    public static void init(Application app, NetworkFactory networkFactory) {
        // The SDK's network clients come from the program's IRetrofitService.
    }
}
