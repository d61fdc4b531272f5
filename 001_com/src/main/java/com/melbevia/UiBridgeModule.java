package com.melbevia;

import android.app.Activity;
import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page about the screen around it: the status bar height (px and dp).
 */
public class UiBridgeModule {

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.SystemMethodNames.GET_STATUS_BAR_INFO, callType = "SYNC", visibility = "public") BridgeResponse getStatusBarInfo(@BridgeParam BridgeCallback callback) {
        Activity activity = callback == null ? null : callback.getActivity();
        if (activity == null) {
            return BridgeResponse.factory.failure("context is null", new JSONObject());
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        JSONObject json = new JSONObject();
        try {
            json.put("height", height);
            json.put("height_dp", Math.round(height / resources.getDisplayMetrics().density));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(json, "success");
    }
}
