package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Exposure record of the A/B settings: a key is exposed once its value has been read
 * ({@link #markExposed(String)}). The record is kept in a private preferences file, one instance
 * per process.
 */
public class ExposedManager {
    private static volatile ExposedManager instance;

    private final SharedPreferences prefs;

    private ExposedManager(Context context) {
        this.prefs = context.getSharedPreferences("__settings_exposed.sp", Context.MODE_PRIVATE);
    }

    public static ExposedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExposedManager.class) {
                if (instance == null) {
                    instance = new ExposedManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Records that the value of this key was read.
     */
    public void markExposed(String key) {
        if (key != null && !prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
        }
    }

    boolean isExposed(String key) {
        return prefs.getBoolean(key, false);
    }
}
