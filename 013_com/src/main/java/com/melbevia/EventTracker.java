package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records one value of a screen's event (category, key, value) through the SDK's event log.
 */
public class EventTracker {
    public static void put(String category, String key, String value) {
        try {
            EventLogger.sendEvent(category, new JSONObject().put(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
