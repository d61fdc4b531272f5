package com.bytedance.melbevia.module.bridge.api.pagetop;

import com.melbevia.aae;
import com.melbevia.yg;
import com.melbevia.yh;
import com.melbevia.yi;

/**
 * pageTop相关bridge
 */
public abstract class AbsPageTopBridgeModule {

  protected IBridgePageTopCallback mBridgePageTopCallback;

  public void setBridgePageTopCallback(IBridgePageTopCallback callback){
    this.mBridgePageTopCallback = callback;
  }

  @yh("setTitle")
  public abstract void setTitle(@yg aae bridgeContext, @yi("title") String title);
}
