/*
 * Static JSONObject helpers that catch JSONException and print its stack trace, so callers such as
 * CreateOrderMonitor can build payloads without try blocks.
 */
package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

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

    /**
     * Nests the given object under the key "extra". For null it returns an empty object, never
     * null.
     */
    public static JSONObject wrapExtra(JSONObject jsonObject) {
        JSONObject extraObject = new JSONObject();
        try {
            if (jsonObject != null) {
                extraObject.put("extra",jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraObject;
    }
}
