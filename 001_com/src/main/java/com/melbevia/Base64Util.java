/*
 * Converts strings to and from Base64 text with the Android codec. It returns null instead of
 * throwing when the input is null or cannot be decoded.
 */
package com.melbevia;

import android.util.Base64;

public class Base64Util {
    public static String decodeBase64(String base64) {
        String result = null;
        try {
            if (null == base64) {
                return null;
            }
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            result = new String(bytes);
        } catch (Exception e) {
        }
        return result;
    }

    public static String encodeBase64(String base64) {
        String result = null;
        try {
            if (null == base64) {
                return null;
            }
            // The DEFAULT flag wraps long output into lines and ends it with a newline.
            byte[] bytes = Base64.encode(base64.getBytes(), Base64.DEFAULT);
            result = new String(bytes);
        } catch (Exception e) {
        }
        return result;
    }
}
