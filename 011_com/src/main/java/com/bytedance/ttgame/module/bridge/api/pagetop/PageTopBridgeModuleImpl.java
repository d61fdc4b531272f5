/*
 * Implements setTitle by sending its outcome through bridgeContext.sendResult instead of returning
 * it. The outcome is noPermission when the identification check fails, success after the title is
 * handed to the callback, and failure when no callback is set. The class stays abstract, so a
 * concrete subclass is still needed.
 */
package com.bytedance.ttgame.module.bridge.api.pagetop;

import com.bytedance.ttgame.module.bridge.api.utils.JSBridgePlatformHandler;
import com.melbevia.BridgeResponse;
import com.melbevia.BridgeCallback;

import org.json.JSONObject;

public abstract class PageTopBridgeModuleImpl extends AbsPageTopBridgeModule {
    @Override
    public void setTitle(BridgeCallback bridgeContext, String title) {
        // A null context leaves nowhere to send a result, so the call ends with no response at
        // all.
        if(bridgeContext == null){
            return;
        }
        if(!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)){
            bridgeContext.sendResult(BridgeResponse.factory.noPermission());
            return;
        }
        if(mBridgePageTopCallback != null){
            mBridgePageTopCallback.setTitle(title);
            bridgeContext.sendResult(BridgeResponse.factory.success(new JSONObject(), "success"));
        }
        else{
            bridgeContext.sendResult(BridgeResponse.factory.failure("BrowserJsCallback is null", new JSONObject()));
        }
    }
}
