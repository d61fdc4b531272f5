package com.melbevia;

import android.text.TextUtils;

/**
 * Checks an amount given as text.
 */
public class AmountValidator {
    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String value) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value);
    }
}
