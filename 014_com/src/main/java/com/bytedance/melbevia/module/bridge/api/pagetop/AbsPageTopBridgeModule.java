/*
 * Base for a bridge module exposing setTitle; subclasses forward the title to the callback stored
 * by setBridgePageTopCallback, which must be set before calls arrive.
 */
package com.bytedance.melbevia.module.bridge.api.pagetop;

import com.melbevia.BridgeCallback;
import com.melbevia.BridgeParam;
import com.melbevia.BridgeMethod;
import com.melbevia.BridgeParamName;

/**
 * pageTop相关bridge
 */
public abstract class AbsPageTopBridgeModule {

  protected IBridgePageTopCallback mBridgePageTopCallback;

  public void setBridgePageTopCallback(IBridgePageTopCallback callback){
    this.mBridgePageTopCallback = callback;
  }

  @BridgeMethod("setTitle")
  public abstract void setTitle(@BridgeParam BridgeCallback bridgeContext, @BridgeParamName("title") String title);
}
