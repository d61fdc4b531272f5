package com.melbevia;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgeHandler {

    boolean handleCall(BridgeCallback callback, String method, JSONObject params);

    @Nullable <T> T getParam(BridgeCallback callback);

    boolean checkAccess(BridgeCallback callback);
}
