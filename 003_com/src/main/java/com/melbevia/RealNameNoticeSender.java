/*
 * Posts a real-name notice to a game service endpoint. It builds the API through the Retrofit
 * service from ServiceManager and fills a form map with the SDK unique id, the given data and,
 * when configured, the channel id. It then queues the call and only logs the response body or the
 * failure.
 */
package com.melbevia;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelRealApi;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RealNameNoticeSender {

    public void sendRealNameNotice(String data) {
        IRetrofitService factory = ServiceManager.get().getService(
                IRetrofitService.class
        );

        IChannelRealApi api = factory.createNewRetrofit("https://api.gameservice.example/").create(
                IChannelRealApi.class
        );

        Map<String, String> params = new HashMap<>();
        params.put("sdk_open_id", GameSdkConfig.getUniqueId());
        params.put("data", data);
        // channel_id is sent only when both the core config and its channel are non-null;
        // otherwise the key is absent from the request.
        if (SdkCoreData.getInstance().getConfig() != null
                && SdkCoreData.getInstance().getConfig().channel != null) {
            params.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }

        // The call is queued rather than run in place, and both callbacks only log, so the caller
        // never learns whether the notice arrived.
        api.channelRealNameMsgNotice(true, params).enqueue(
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        if (null != response.body()) {
                            Timber.tag("gsdk_notice").i(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.tag("gsdk_notice").i(t);
                    }
                }
        );
    }

}
