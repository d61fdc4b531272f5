package com.bytedance.melbevia.module.bridge.api.pagetop;

import com.bytedance.melbevia.module.bridge.api.BridgeAllPlatformConstant;
import com.melbevia.aae;
import com.melbevia.yg;
import com.melbevia.yh;
import com.melbevia.yi;

public abstract class AbsPageTopBridgeModule {

    protected IBridgePageTopCallback mBridgePageTopCallback;

    public void setBridgePageTopCallback(IBridgePageTopCallback bridgePageTopCallback) {
        mBridgePageTopCallback = bridgePageTopCallback;
    }

    @yh(BridgeAllPlatformConstant.View.BRIDGE_NAME_SET_TITLE)
    public abstract void setTitle(@yg aae jsBridgeContext,
                                                @yi("title") String title);

}
