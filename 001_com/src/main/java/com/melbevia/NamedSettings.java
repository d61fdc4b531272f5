package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * A {@link SettingsEditor} over the private preferences file of the given name. Writes are
 * collected in one editor and reach the file on {@link #apply()}; reads see the file.
 */
public class NamedSettings implements SettingsEditor {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public NamedSettings(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override
    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        edit().putFloat(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        edit().putStringSet(key, value);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet2(String key) {
        return prefs.getStringSet(key, null);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        edit().remove(key);
    }

    @Override
    public void clear() {
        edit().clear();
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
