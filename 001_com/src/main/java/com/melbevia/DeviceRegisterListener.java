/*
 * Declares a listener for device-register events that carry a context, two numeric values and JSON
 * extras.
 */
package com.melbevia;

import android.content.Context;

import org.json.JSONObject;

public interface DeviceRegisterListener {
    void onDeviceRegisterEvent(Context context, String eventCategory, String eventName, String params, long value, long extValue, JSONObject extra);
}
