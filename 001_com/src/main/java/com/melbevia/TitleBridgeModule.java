package com.melbevia;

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
        if (!PermissionChecker.instance.checkAccess(callback)) {
            callback.respond(BridgeResponse.factory.noPermission());
            return;
        }
        if (titleListener != null) {
            titleListener.setTitle(title);
            callback.respond(BridgeResponse.factory.success(new JSONObject(), "success"));
        } else {
            callback.respond(BridgeResponse.factory.failure("BrowserJsCallback is null", new JSONObject()));
        }
    }
}
