package com.melbevia;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the system values the device register reports once, at its init.
 */
public final class SystemInfoInitializer {
    private static final Map<String, String> sInfo = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private SystemInfoInitializer() {
    }

    public static void init(Context context) {
        sInfo.put("os", "Android");
        sInfo.put("os_version", Build.VERSION.RELEASE);
        sInfo.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        sInfo.put("device_model", Build.MODEL);
        sInfo.put("device_brand", Build.BRAND);
        sInfo.put("device_manufacturer", Build.MANUFACTURER);
        sInfo.put("language", Locale.getDefault().getLanguage());
        sInfo.put("region", Locale.getDefault().getCountry());
        sInfo.put("timezone", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000));
        if (context != null && context.getResources() != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics != null) {
                sInfo.put("density_dpi", String.valueOf(metrics.densityDpi));
                sInfo.put("resolution", metrics.heightPixels + "*" + metrics.widthPixels);
            }
        }
    }

    /**
     * A copy of the values read at init; empty before init.
     */
    public static Map<String, String> getInfo() {
        synchronized (sInfo) {
            return new LinkedHashMap<>(sInfo);
        }
    }
}
