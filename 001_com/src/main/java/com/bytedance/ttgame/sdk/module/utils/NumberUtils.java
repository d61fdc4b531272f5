package com.bytedance.ttgame.sdk.module.utils;

/**
 * Number parsing with a fallback value.
 */
public class NumberUtils {

    /**
     * The decimal integer in value, or defaultValue when value is null or not an integer.
     */
    public static int getInteger(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
