package com.melbevia;

import com.bytedance.ttgame.module.bridge.api.utils.JSBridgePlatformHandler;
import org.json.JSONObject;

public abstract class TitleBridgeModule extends BaseTitleModule {
    /**
     * 设置标题
     *
     * @param callback BridgeCallback
     * @param title    title
     */
    @Override
    public void setTitle(BridgeCallback callback, String title) {
        if (callback == null) {
            return;
        }
        if (!JSBridgePlatformHandler.INSTANCE.isSafeIdentification(callback)) {
            callback.sendResult(BridgeResponse.factory.noPermission());
            return;
        }
        if (titleListener != null) {
            titleListener.setTitle(title);
            callback.sendResult(BridgeResponse.factory.success(new JSONObject(), "success"));
        } else {
            callback.sendResult(BridgeResponse.factory.failure("BrowserJsCallback is null", new JSONObject()));
        }
    }
}
