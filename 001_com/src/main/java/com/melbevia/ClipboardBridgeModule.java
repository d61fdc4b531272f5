package com.melbevia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Puts the page's text on the system clipboard.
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
}
