package com.bytedance.melbevia.module.bridge.api.utils;

import com.melbevia.aae;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgePlatformHandler {

    boolean sendEvent(aae bridgeContext, String eventName, JSONObject params);

    @Nullable
    <T> T getPageIdentification(aae bridgeContext);

    boolean isSafeIdentification(aae bridgeContext);

}
