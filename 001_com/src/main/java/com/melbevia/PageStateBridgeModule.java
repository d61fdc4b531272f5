package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a page ask whether it is visible; the answer follows the last onPageVisible/onPageInvisible
 * the page itself reported.
 */
public class PageStateBridgeModule {

    private boolean visible = true;

    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.ON_PAGE_VISIBLE) void onPageVisible(@BridgeParam BridgeCallback callback) {
        visible = true;
        callback.sendResult(BridgeResponse.factory.success(state(), "success"));
    }

    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.ON_PAGE_INVISIBLE) void onPageInvisible(@BridgeParam BridgeCallback callback) {
        visible = false;
        callback.sendResult(BridgeResponse.factory.success(state(), "success"));
    }

    public @BridgeMethod(value = BridgeMethodNames.PageMethodNames.ON_PAGE_STATE_CHANGE) void onPageStateChange(@BridgeParam BridgeCallback callback) {
        callback.sendResult(BridgeResponse.factory.success(state(), "success"));
    }

    private JSONObject state() {
        JSONObject json = new JSONObject();
        try {
            json.put("visible", visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
