/*
 * Declares a callback that receives a categorized, leveled event with two JSON payloads.
 */
package com.melbevia;

import org.json.JSONObject;

public interface DeviceEventCallback {
    void onEvent(String eventCategory, String eventName, int eventLevel, JSONObject base, JSONObject body);
}
