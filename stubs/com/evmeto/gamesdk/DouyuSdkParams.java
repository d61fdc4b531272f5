// Stand-in for the Douyu game SDK: string parameters of a call or an answer.
package com.evmeto.gamesdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class DouyuSdkParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public DouyuSdkParams put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
