/*
 * Base for the page-top bridge module. It declares setTitle as the bridge method under the
 * setTitle name and holds the IBridgePageTopCallback that implementations forward to. The callback
 * must be set through setBridgePageTopCallback before setTitle can succeed, and it may be replaced
 * or set to null at any time.
 */
package com.bytedance.ttgame.module.bridge.api.pagetop;

import com.bytedance.ttgame.module.bridge.api.BridgeAllPlatformConstant;
import com.melbevia.BridgeCallback;
import com.melbevia.BridgeParam;
import com.melbevia.BridgeMethod;
import com.melbevia.BridgeParamName;

public abstract class AbsPageTopBridgeModule {

    /**
     * Protected so subclasses read it directly; it is null until the setter is called.
     */
    protected IBridgePageTopCallback mBridgePageTopCallback;

    public void setBridgePageTopCallback(IBridgePageTopCallback bridgePageTopCallback) {
        mBridgePageTopCallback = bridgePageTopCallback;
    }

    @BridgeMethod(BridgeAllPlatformConstant.View.BRIDGE_NAME_SET_TITLE)
    public abstract void setTitle(@BridgeParam BridgeCallback jsBridgeContext,
                                                @BridgeParamName("title") String title);

}
