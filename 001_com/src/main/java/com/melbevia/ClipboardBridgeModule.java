package com.melbevia;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's system calls: puts its text on the system clipboard and tells it the status bar height (px and dp).
 */
public class ClipboardBridgeModule {

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.SystemMethodNames.SET_CLIPBOARD_DATA, callType = "SYNC", visibility = "protected") BridgeResponse setClipboardDataBridge(@BridgeParam BridgeCallback callback, @BridgeParamName("content") String content, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY) JSONObject jsonObject) {
        Context context = callback == null ? null : callback.getActivity();
        if (context == null) {
            return BridgeResponse.factory.failure("context is null", new JSONObject());
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return BridgeResponse.factory.failure("no clipboard", new JSONObject());
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        return BridgeResponse.factory.success(new JSONObject(), "success");
    }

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
