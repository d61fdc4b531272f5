// Stand-in for the maker's location (LBS) SDK: its process-wide settings and the context it reads
// the platform location through.
package com.bytedance.bdlocation.client;

import android.content.Context;

import java.util.Locale;

public class BDLocationConfig {
    private static volatile Context sContext;
    private static volatile Locale sLocale;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setDebug(boolean debug) {
    }

    public static void setChineseChannel(boolean chineseChannel) {
    }

    public static void setUpload(boolean upload) {
    }

    public static void setIsUploadGPS(boolean uploadGPS) {
    }

    public static void setUploadWIFI(boolean uploadWIFI) {
    }

    public static void setWifiNum(int wifiNum) {
    }

    public static void setUploadPoi(boolean uploadPoi) {
    }

    public static void setPoiNum(int poiNum) {
    }

    public static void setUploadBaseSite(boolean uploadBaseSite) {
    }

    public static int getBssNum() {
        return 10;
    }

    public static void setLocale(Locale locale) {
        sLocale = locale;
    }

    public static Locale getLocale() {
        return sLocale != null ? sLocale : Locale.getDefault();
    }
}
