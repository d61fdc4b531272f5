package com.melbevia;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds a URL query ("k1=v1&k2=v2") from pairs, each key and value encoded in the given charset.
 */
public class UrlEncoder {

    public static String format(List<Pair<String, String>> pairs, String encoding) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(pair.first, encoding)).append('=').append(encode(pair.second, encoding));
        }
        return sb.toString();
    }

    private static String encode(String s, String encoding) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, encoding == null ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
