/*
 * Small org.json helpers: the put methods swallow JSONException by printing its stack trace, and
 * wrapInExtra nests an object under the key "extra" in a new object.
 */
package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject wrapInExtra(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            // A null input yields an empty object rather than null.
            if (jsonObject != null) {
                result.put("extra", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
