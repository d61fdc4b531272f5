/*
 * Static helpers that convert between plain strings and Android Base64 text, returning null
 * instead of throwing when the input is null or cannot be processed.
 */
package com.melbevia;

import android.util.Base64;

public class Base64Util {

    public static String decodeBase64(String data) {
        try {
            if (null == data) {
                return null;
            } else {
                // Malformed Base64 makes decode throw IllegalArgumentException, which the catch
                // turns into null.
                return new String(Base64.decode(data, Base64.DEFAULT));
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public static String encodeBase64(String info) {
        try {
            if (null == info) {
                return null;
            } else {
                return new String(Base64.encode(info.getBytes(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            return null;
        }
    }
}
