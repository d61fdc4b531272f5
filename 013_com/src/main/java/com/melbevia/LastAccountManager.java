package com.melbevia;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

/**
 * Logs in again with the last account used on this device.
 */
public class LastAccountManager {
    private static final LastAccountManager INSTANCE = new LastAccountManager();

    public static LastAccountManager getInstance() {
        return INSTANCE;
    }

    public void lasterAccountLogin(ICallback<TTUserInfoResult> callback) {
        new AccountRequest().autoLoginWithoutUI(callback);
    }
}
