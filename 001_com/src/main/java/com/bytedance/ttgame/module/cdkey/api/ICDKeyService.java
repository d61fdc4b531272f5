package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.framework.module.spi.IReleasable;
import com.bytedance.ttgame.framework.module.spi.IService;

public interface ICDKeyService extends IService, IReleasable {
    void cdkeyExchange(CDKeyInfo cdKeyInfo, CDKeyExchangeCallback callback);

    interface CDKeyExchangeCallback {
        void onSuccess(CDkeyExchangeResult result);

        void onFail(CDkeyExchangeResult result);
    }
}
