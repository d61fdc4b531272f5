package com.melbevia;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

/**
 * Hands the SDK's and the game's events to AppLog.
 */
public class EventLogger {
    public static void sendEvent(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }
}
