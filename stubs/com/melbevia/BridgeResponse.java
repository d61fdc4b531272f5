// Stand-in for the maker's JS-bridge library: the answer a bridge method sends back to the page.
package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeResponse {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_NO_PERMISSION = -1;

    public static final Factory factory = new Factory();

    private final int code;
    private final String message;
    private final JSONObject data;

    public BridgeResponse(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /** The JSON sent to the page: {"code":…, "msg":…, "data":{…}}. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
            json.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public static class Factory {
        public BridgeResponse success(JSONObject data, String message) {
            return new BridgeResponse(CODE_SUCCESS, message, data);
        }

        public BridgeResponse failure(String message, JSONObject data) {
            return new BridgeResponse(CODE_ERROR, message, data);
        }

        public BridgeResponse noPermission() {
            return new BridgeResponse(CODE_NO_PERMISSION, "no permission", new JSONObject());
        }
    }
}
