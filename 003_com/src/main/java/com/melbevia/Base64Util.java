/*
 * Converts strings to and from Base64 with Android's Base64 codec and DEFAULT flags, returning
 * null for null input or for any exception instead of throwing.
 */
package com.melbevia;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc: base64编码解码工具类
 *
 */
public class Base64Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 解码
    public static String base64Decode(String key) {
        // When PatchProxy reports the call as supported, its result is returned and the local
        // decoding below is skipped; base64Encode does the same.
        Object _result = PatchProxy.proxy(new Object[]{key},
                null, changeQuickRedirect, true, 4077);
        if (((PatchProxyResult) _result).isSupported) {
            return (String) ((PatchProxyResult) _result).result;
        }
        try {
            if (null == key)
                return null;

            // The decoded bytes become text in the platform default charset; malformed input
            // throws inside the try and ends in the null return below.
            return new String(Base64.decode(key, Base64.DEFAULT));
        } catch (Exception e) {
        }
        return null;
    }

    // 编码
    public static String base64Encode(String key) {
        Object _result = PatchProxy.proxy(new Object[]{key},
                null, changeQuickRedirect, true, 4078);
        if (((PatchProxyResult) _result).isSupported) {
            return (String) ((PatchProxyResult) _result).result;
        }
        try {
            if (null == key)
                return null;

            // With DEFAULT flags the encoder wraps output every 76 characters and ends it with a
            // newline, so "ab" encodes to "YWI=\n" rather than "YWI=".
            return new String(Base64.encode(key.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
        }
        return null;
    }

}
