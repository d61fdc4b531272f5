// Stand-in for the Qihoo 360 game SDK: receives a function's answer as JSON text.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
