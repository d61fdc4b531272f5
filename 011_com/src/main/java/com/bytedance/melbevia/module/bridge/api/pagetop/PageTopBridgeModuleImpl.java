package com.bytedance.melbevia.module.bridge.api.pagetop;

import com.bytedance.melbevia.module.bridge.api.utils.JSBridgePlatformHandler;
import com.melbevia.aac;
import com.melbevia.aae;

import org.json.JSONObject;

public abstract class PageTopBridgeModuleImpl extends AbsPageTopBridgeModule {
    @Override
    public void setTitle(aae bridgeContext, String title) {
        if(bridgeContext == null){
            return;
        }
        if(!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(bridgeContext)){
            bridgeContext.a(aac.aaq.pf());
            return;
        }
        if(mBridgePageTopCallback != null){
            mBridgePageTopCallback.setTitle(title);
            bridgeContext.a(aac.aaq.g(new JSONObject(), "success"));
        }
        else{
            bridgeContext.a(aac.aaq.c("BrowserJsCallback is null", new JSONObject()));
        }
    }
}
