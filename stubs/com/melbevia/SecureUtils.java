// Stand-in for the maker's security SDK: the security headers for a request, here the values the
// SDK was given (app id, device id, install id) as a JSON object string.
package com.melbevia;

import com.ss.gg.Guardian;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureUtils {
    public static String getHeaders() {
        JSONObject headers = new JSONObject();
        try {
            headers.put("app_id", Guardian.getAppId());
            headers.put("device_id", Guardian.getDeviceId());
            headers.put("install_id", Guardian.getInstallId());
        } catch (JSONException ignored) {
        }
        return headers.toString();
    }
}
