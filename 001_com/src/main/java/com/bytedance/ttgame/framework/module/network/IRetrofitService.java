package com.bytedance.ttgame.framework.module.network;

import com.bytedance.ttgame.framework.module.spi.IService;

/**
 * Makes the clients through which the SDK talks to its backend.
 */
public interface IRetrofitService extends IService {
    /**
     * A client whose relative paths resolve against the given base url.
     */
    IRetrofit createNewRetrofit(String url);
}
