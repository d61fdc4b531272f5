/*
 * Converts strings to and from Base64 text with Android's Base64 and the DEFAULT flag; each method
 * returns null for null input or when encoding or decoding throws.
 */
package com.melbevia;

import android.util.Base64;

public class Base64Utils {

    /**
     * 使用base64编码
     */
    public static String encodeBase64(final String s) {
        try {
            if (null == s) {
                return null;
            }
            // The bytes come from the platform default charset.
            return new String(Base64.encode(s.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 使用base64解码
     */
    public static String decodeBase64(final String s) {
        try {
            if (null == s) {
                return null;
            }
            return new String(Base64.decode(s, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

}
