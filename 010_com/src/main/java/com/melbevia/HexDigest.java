/*
 * Converts bytes to lowercase hexadecimal text, two characters per byte, and builds MD5 hex
 * digests of strings on top of that conversion.
 */
package com.melbevia;

import java.security.MessageDigest;

public class HexDigest {

    static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }

        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[length * 2];
        for (int i = 0, j = 0; i < length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255. For example, byte -1 becomes
            // 255, which gives high nibble 15 and low nibble 15 and so the text "ff".
            int byteVal = bytes[i + offset] & 0xFF;
            chars[j++] = HEX_DIGITS[(byteVal >> 4) & 0x0F];
            chars[j++] = HEX_DIGITS[(byteVal >> 0) & 0x0F];
        }
        return new String(chars, 0, chars.length);
    }

    // Returns null for null or empty input and on any digest failure.
    public static String md5(String key) {
        try {
            if (key == null || key.length() == 0) {
                return null;
            }
            // The 16-byte MD5 result becomes 32 hex characters. Encoding the key as UTF-8 gives
            // the same digest for a given string whatever the platform's default charset.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes("UTF-8"));
            return toHex(messageDigest.digest());
        } catch (Exception e) {
        }
        return null;
    }
}
