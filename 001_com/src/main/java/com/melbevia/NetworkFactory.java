package com.melbevia;

import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;

/**
 * Makes the network clients of the SDK's core for a host, through the program's IRetrofitService.
 */
public class NetworkFactory {
    public IRetrofit create(String baseUrl) {
        return ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(baseUrl);
    }
}
