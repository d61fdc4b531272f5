package com.bytedance.ttgame.sdk.module.core.internal.network;

import android.app.Application;

import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.melbevia.NetworkFactory;

/**
 * The core's network set-up: the factory that makes its clients.
 */
public final class TTService {
    private static NetworkFactory factory;

    private TTService() {
    }

    public static void init(Application app, NetworkFactory networkFactory) {
        factory = networkFactory;
    }

    public static IRetrofit create(String baseUrl) {
        return factory.create(baseUrl);
    }
}
