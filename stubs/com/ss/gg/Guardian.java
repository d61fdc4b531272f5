// Stand-in for the maker's security (anti-fraud) SDK: keeps the app, device, extra and user
// values it is given, readable back through the getters; no native code, nothing is sent.
package com.ss.gg;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Guardian {
    private static volatile Context sContext;
    private static volatile String sAppId;
    private static volatile int sRegion;
    private static final Map<String, String> sExtraInfo = Collections.synchronizedMap(new HashMap<String, String>());
    private static final Map<Integer, String> sUserInfo = Collections.synchronizedMap(new HashMap<Integer, String>());
    private static volatile String sDeviceId;
    private static volatile String sInstallId;

    public static void init(Context context, String appId, int region) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppId = appId;
        sRegion = region;
    }

    public static void addExtraInfo(Map<String, String> extraInfo) {
        if (extraInfo != null) {
            sExtraInfo.putAll(extraInfo);
        }
    }

    public static void setDeviceInfo(String deviceId, String installId) {
        sDeviceId = deviceId;
        sInstallId = installId;
    }

    public static void setUserInfo(int dataType, String data) {
        sUserInfo.put(dataType, data);
    }

    public static boolean isInited() {
        return sAppId != null;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static int getRegion() {
        return sRegion;
    }

    public static Map<String, String> getExtraInfo() {
        synchronized (sExtraInfo) {
            return new HashMap<>(sExtraInfo);
        }
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static String getInstallId() {
        return sInstallId;
    }

    public static String getUserInfo(int dataType) {
        return sUserInfo.get(dataType);
    }
}
