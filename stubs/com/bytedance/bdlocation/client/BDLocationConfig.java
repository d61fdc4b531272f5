// Stand-in for the maker's location (LBS) SDK: its process-wide settings and the context it reads
// the platform location through.
package com.bytedance.bdlocation.client;

import android.content.Context;

import java.util.Locale;

public class BDLocationConfig {
    private static volatile Context sContext;
    private static volatile boolean sDebug;
    private static volatile boolean sChineseChannel;
    private static volatile boolean sUpload;
    private static volatile boolean sUploadGPS;
    private static volatile boolean sUploadWIFI;
    private static volatile int sWifiNum = 10;
    private static volatile boolean sUploadPoi;
    private static volatile int sPoiNum = 10;
    private static volatile boolean sUploadBaseSite;
    private static volatile int sBssNum = 10;
    private static volatile Locale sLocale;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setChineseChannel(boolean chineseChannel) {
        sChineseChannel = chineseChannel;
    }

    public static boolean isChineseChannel() {
        return sChineseChannel;
    }

    public static void setUpload(boolean upload) {
        sUpload = upload;
    }

    public static boolean isUpload() {
        return sUpload;
    }

    public static void setIsUploadGPS(boolean uploadGPS) {
        sUploadGPS = uploadGPS;
    }

    public static boolean isUploadGPS() {
        return sUploadGPS;
    }

    public static void setUploadWIFI(boolean uploadWIFI) {
        sUploadWIFI = uploadWIFI;
    }

    public static boolean isUploadWIFI() {
        return sUploadWIFI;
    }

    public static void setWifiNum(int wifiNum) {
        sWifiNum = wifiNum;
    }

    public static int getWifiNum() {
        return sWifiNum;
    }

    public static void setUploadPoi(boolean uploadPoi) {
        sUploadPoi = uploadPoi;
    }

    public static boolean isUploadPoi() {
        return sUploadPoi;
    }

    public static void setPoiNum(int poiNum) {
        sPoiNum = poiNum;
    }

    public static int getPoiNum() {
        return sPoiNum;
    }

    public static void setUploadBaseSite(boolean uploadBaseSite) {
        sUploadBaseSite = uploadBaseSite;
    }

    public static boolean isUploadBaseSite() {
        return sUploadBaseSite;
    }

    public static int getBssNum() {
        return sBssNum;
    }

    public static void setLocale(Locale locale) {
        sLocale = locale;
    }

    public static Locale getLocale() {
        return sLocale != null ? sLocale : Locale.getDefault();
    }
}
