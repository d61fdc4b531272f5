/*
 * Two-way conversion between a setting's stored String form and its typed value.
 */
package com.melbevia;

public interface SettingConverter<T> {
    T parse(String value);

    String serialize(T value);
}
