/*
 * Carries a single key string; without @Retention it is kept only in class files.
 */
package com.melbevia;

public @interface SettingKey {
    String key();
}
