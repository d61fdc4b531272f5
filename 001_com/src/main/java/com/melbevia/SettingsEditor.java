/*
 * Typed key-value store contract: put and get methods for String, int, long, float, boolean and
 * String sets, reads with and without a caller default, plus remove, clear, contains and apply.
 */
package com.melbevia;

import java.util.Set;

public interface SettingsEditor {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putStringSet(String key, Set<String> value);

    String getString(String key);

    String getString(String key, String defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * One-argument string-set read; the overload taking a default is named getStringSet.
     */
    Set<String> getStringSet2(String key);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void remove(String key);

    void clear();

    boolean contains(String key);

    void apply();
}
