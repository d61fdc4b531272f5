// Stand-in for the maker's security (anti-fraud) SDK: keeps the app and device values it is given,
// readable back through the getters; no native code, nothing is sent.
package com.ss.gg;

import android.content.Context;

import java.util.Map;

public class Guardian {
    private static volatile String sAppId;
    private static volatile String sDeviceId;
    private static volatile String sInstallId;

    public static void init(Context context, String appId, int region) {
        sAppId = appId;
    }

    public static void addExtraInfo(Map<String, String> extraInfo) {
    }

    public static void setDeviceInfo(String deviceId, String installId) {
        sDeviceId = deviceId;
        sInstallId = installId;
    }

    public static void setUserInfo(int dataType, String data) {
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static String getInstallId() {
        return sInstallId;
    }
}
