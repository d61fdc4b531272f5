package com.melbevia;

import android.content.Context;

/**
 * The account module's flags in the SDK's shared preferences.
 */
public class PreferenceUtils {
    private static final String FILE = "gsdk_account";

    public static boolean getSharedPreferences(String key, Context context, boolean defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
