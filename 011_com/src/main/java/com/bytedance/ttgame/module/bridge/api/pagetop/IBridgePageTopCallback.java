package com.bytedance.ttgame.module.bridge.api.pagetop;

public interface IBridgePageTopCallback {

    void setTitle(String title);

}
