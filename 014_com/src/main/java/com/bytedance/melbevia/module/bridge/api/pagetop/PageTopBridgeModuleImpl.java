/*
 * Implements setTitle by sending its result through the bridge context. It checks the caller's
 * identification, forwards the title to the stored callback and reports success, or reports
 * failure when no callback was set.
 */
package com.bytedance.melbevia.module.bridge.api.pagetop;

import com.bytedance.melbevia.module.bridge.api.utils.JSBridgePlatformHandler;
import com.melbevia.BridgeResponse;
import com.melbevia.BridgeCallback;

import org.json.JSONObject;

/**
 * pageTop相关bridge
 */
public abstract class PageTopBridgeModuleImpl extends AbsPageTopBridgeModule {

  @Override
  public void setTitle(BridgeCallback bridgeContext, final String title) {
    // With no context there is nowhere to send a result, so the call ends silently.
    if(bridgeContext == null){
      return;
    }

    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      bridgeContext.sendResult(BridgeResponse.factory.noPermission());
      return;
    }
    if(mBridgePageTopCallback != null){
      mBridgePageTopCallback.setTitle(title);
      bridgeContext.sendResult(BridgeResponse.factory.success(new JSONObject(), "success"));
    }else{
      bridgeContext.sendResult(BridgeResponse.factory.failure("BrowserJsCallback is null", new JSONObject()));
    }
  }
}
