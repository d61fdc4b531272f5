package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's label, version name and version code, read from the package manager.
 */
public class AppInfoUtil {

    /**
     * The application label, or null when it can't be read.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The versionName of the host package, or "" when it can't be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The versionCode of the host package, or 0 when it can't be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
