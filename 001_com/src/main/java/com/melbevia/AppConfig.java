package com.melbevia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * App values the device register reports: app info, app id, channel, versions and the registrar
 * in use.
 */
public final class AppConfig {
    private static volatile AppInfoProvider sAppInfo;
    private static volatile int sAppId;
    private static volatile String sChannel;
    private static volatile String sSdkVersion;
    private static volatile String sCustomVersion;
    private static volatile boolean sForbidReportPhoneDetailInfo = false;
    private static volatile DeviceRegistrar sRegistrar;

    private AppConfig() {
    }

    public static void setAppContext(AppInfoProvider appInfo) {
        sAppInfo = appInfo;
    }

    public static AppInfoProvider getAppContext() {
        return sAppInfo;
    }

    public static void setAppId(int appId) {
        sAppId = appId;
    }

    public static int getAppId() {
        return sAppId;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setSDKVersion(String sdkVersion) {
        sSdkVersion = sdkVersion;
    }

    public static String getSDKVersion() {
        return sSdkVersion;
    }

    public static void setCustomVersion(String customVersion) {
        sCustomVersion = customVersion;
    }

    public static String getCustomVersion() {
        return sCustomVersion;
    }

    public static void setForbidReportPhoneDetailInfo(boolean forbid) {
        sForbidReportPhoneDetailInfo = forbid;
    }

    public static boolean isForbidReportPhoneDetailInfo() {
        return sForbidReportPhoneDetailInfo;
    }

    public static void setRegistrar(DeviceRegistrar registrar) {
        sRegistrar = registrar;
    }

    public static DeviceRegistrar getRegistrar() {
        return sRegistrar;
    }

    /**
     * MD5 of the app's first signing certificate as lower-case hex, or null when it can't be read.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSigHash(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            return HexDigest.toHex(digest);
        } catch (Exception e) {
            return null;
        }
    }
}
