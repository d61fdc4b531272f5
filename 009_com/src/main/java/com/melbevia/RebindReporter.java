package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the visitor-bind prompt and its result to the SDK's event log.
 */
public class RebindReporter {
    public static void guestBindShow() {
        EventLogger.sendEvent("guest_bind_show", new JSONObject());
    }

    /** type 1 success, 2 failure (with the error code and message); bindType is the user type bound. */
    public static void rebindResult(int type, String errorCode, String errorMsg, int bindType) {
        try {
            EventLogger.sendEvent("rebind_result", new JSONObject().put("result", type)
                    .put("error_code", errorCode).put("error_msg", errorMsg).put("bind_type", bindType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
