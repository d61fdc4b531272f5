// Stand-in for the maker's AppLog library entry point: init starts the device register (which
// hands out the device id and install id and tells its device-config listeners), and the
// activity calls open, batch and close AppLog sessions.
package com.ss.android.common.applog;

import android.app.Activity;
import android.content.Context;

import com.melbevia.AppInfoProvider;
import com.ss.android.deviceregister.DeviceRegisterManager;

public class TeaAgent {

    public static void init(TeaConfig config) {
        if (config == null || config.context == null) {
            throw new IllegalArgumentException("config or its context is null");
        }
        Context context = config.context.getApplicationContext() != null ? config.context.getApplicationContext() : config.context;
        AppInfoProvider provider = config.appInfoProvider;
        if (provider != null) {
            DeviceRegisterManager.setAppContext(provider);
            DeviceRegisterManager.setChannel(provider.getChannel());
            DeviceRegisterManager.setAppId(provider.getAid());
        }
        DeviceRegisterManager.setAnonymous(config.anonymous);
        DeviceRegisterManager.init(context);
        if (config.autoActive) {
            AppLog.startSession();
        }
    }

    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    public static String getInstallId() {
        return DeviceRegisterManager.getInstallId();
    }

    public static void onActivityCreate(Activity activity) {
        AppLog.startSession();
    }

    public static void onResume(Activity activity) {
        AppLog.startSession();
        DeviceRegisterManager.onResume();
    }

    public static void onPause(Activity activity) {
        AppLog.batchSession();
        DeviceRegisterManager.onPause();
    }

    public static void onAppQuit() {
        AppLog.batchSession();
        AppLog.endSession();
    }
}
