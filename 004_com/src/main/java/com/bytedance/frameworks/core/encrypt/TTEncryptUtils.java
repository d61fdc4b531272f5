/*
 * Hands a byte array to a native routine and returns its result, or null on invalid input or any
 * failure.
 */
package com.bytedance.frameworks.core.encrypt;

public class TTEncryptUtils {

    static {
        try {
            // A load failure is only printed; later native calls then throw, and encrypt catches
            // that and returns null.
            System.loadLibrary("ttEncrypt");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static byte[] encrypt(byte[] data, int length) {
        byte[] result = null;
        try {
            // Length must equal the array size, so a 16-byte array passes only with length 16.
            if (data == null || length <= 0 || data.length != length) {
                return null;
            }

            result = handleData(data, length);

        } catch (Throwable e) {
            // any native failure yields null
        }
        return result;
    }

    private static native byte[] handleData(byte[] data, int length);
}
