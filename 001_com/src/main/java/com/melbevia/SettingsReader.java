/*
 * Read-only typed lookups by key with no caller defaults, plus contains to test presence first.
 */
package com.melbevia;

import java.util.Set;

public interface SettingsReader {
    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    String getString(String key);

    Set<String> getStringSet(String key);

    boolean contains(String key);
}
