package com.melbevia;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.sdk.module.utils.NumberUtils;

/**
 * Small helpers of the device register: package lookup and lenient number parsing.
 */
public final class CommonUtils {

    /**
     * Told each time a new OAID record is published.
     */
    public interface OaidCallback {
        void onOaidChanged(HuaweiOaidManager.OaidRecord record);
    }

    private CommonUtils() {
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static long parseLong(String value, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int parseInt(String value, int fallback) {
        return NumberUtils.getInteger(value, fallback);
    }
}
