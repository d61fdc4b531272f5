/*
 * Contract for platform hooks: sending a named event with JSON params, returning a page
 * identification whose type the caller picks and which may be null, and judging whether a call's
 * identification is accepted.
 */
package com.bytedance.ttgame.module.bridge.api.utils;

import com.melbevia.BridgeCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgePlatformHandler {

    boolean sendEvent(BridgeCallback bridgeContext, String eventName, JSONObject params);

    @Nullable
    <T> T getPageIdentification(BridgeCallback bridgeContext);

    boolean isSafeIdentification(BridgeCallback bridgeContext);

}
