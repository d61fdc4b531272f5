package com.melbevia;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgeHandler {

    boolean dispatchEvent(BridgeCallback callback, String method, JSONObject params);

    @Nullable <T> T getCurrentUrl(BridgeCallback callback);

    boolean isUrlAllowed(BridgeCallback callback);
}
