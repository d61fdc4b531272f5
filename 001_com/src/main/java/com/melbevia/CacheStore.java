package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's small key-value cache, kept in the app's shared preferences. A list is stored as its
 * items joined by commas.
 */
public final class CacheStore {
    private static final String PREFS_NAME = "gsdk_cache";

    private CacheStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return getString(key, context, "");
    }

    public static String getString(String key, Context context, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putList(String key, List<String> value, Context context) {
        putString(key, TextUtils.join(",", value), context);
    }

    public static List<String> getList(String key, Context context) {
        String joined = getString(key, context);
        return TextUtils.isEmpty(joined) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }
}
