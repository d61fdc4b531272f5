/*
 * Wrappers around JSONObject writes that print a JSONException's stack trace instead of
 * propagating it, plus a helper that nests an object under the "extra" key.
 */
package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putLong(JSONObject jsonObject, String key, long value) {
        try {
            // JSONObject.put throws JSONException for a null key; the write is then skipped and
            // the object is left unchanged.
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

    public static JSONObject wrapExtra(JSONObject extraObject){
        JSONObject wrapObject = new JSONObject();
        try {
            if (extraObject != null) {
                wrapObject.put("extra", extraObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a null argument the result is an empty object, never null.
        return wrapObject;
    }
}
