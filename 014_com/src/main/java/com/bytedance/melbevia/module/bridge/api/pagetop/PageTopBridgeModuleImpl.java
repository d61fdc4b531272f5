package com.bytedance.melbevia.module.bridge.api.pagetop;

import com.bytedance.melbevia.module.bridge.api.utils.JSBridgePlatformHandler;
import com.melbevia.aac;
import com.melbevia.aae;

import org.json.JSONObject;

/**
 * pageTop相关bridge
 */
public abstract class PageTopBridgeModuleImpl extends AbsPageTopBridgeModule {

  @Override
  public void setTitle(aae bridgeContext, final String title) {
    if(bridgeContext == null){
      return;
    }

    if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
      bridgeContext.a(aac.aaz.pi());
      return;
    }
    if(mBridgePageTopCallback != null){
      mBridgePageTopCallback.setTitle(title);
      bridgeContext.a(aac.aaz.g(new JSONObject(), "success"));
    }else{
      bridgeContext.a(aac.aaz.c("BrowserJsCallback is null", new JSONObject()));
    }
  }
}
