// Stand-in for the maker's account token library (its entry): takes the configuration, and on app
// launch reports the launch to the monitor; it keeps no token (no token server is reached).
package com.melbevia;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInitializer {
    private static SdkConfigBuilder config;
    private static long initTime;

    private SdkInitializer() {
    }

    public static synchronized void initialize(Context context, SdkConfigBuilder builder) {
        config = builder;
        initTime = System.currentTimeMillis();
    }

    public static synchronized void onAppLaunch() {
        if (config == null || config.monitor == null) {
            return;
        }
        try {
            config.monitor.monitorDuration("token_app_launch",
                    new JSONObject().put("duration", System.currentTimeMillis() - initTime),
                    new JSONObject().put("hosts", config.hosts.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
