/*
 * Sends a real-name notice payload to the server without waiting for the result or returning it.
 * Each call builds a new Retrofit client. It adds the SDK unique id as sdk_open_id, the given
 * data, and the configured channel when there is one, then enqueues the request. Replies and
 * failures are only logged under the gsdk_notice tag and are not reported to any caller.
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

import timber.log.Timber;

public class RealNameNoticeSender {

    public void sendRealNameNotice(String data) {
        IChannelRealApi api = ServiceManager.get().getService(IRetrofitService.class).
                createNewRetrofit("https://api.example/").create(IChannelRealApi.class);

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("sdk_open_id", GameSdkConfig.getUniqueId());
        requestMap.put("data", data);
        // channel_id is omitted when there is no config or when its channel is null.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance().getConfig().channel != null) {
            requestMap.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }
        api.channelRealNameMsgNotice(true, requestMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final SsResponse<String> response) {
                // A reply with no body logs nothing, and HTTP error statuses are not treated
                // differently from successes.
                if (null != response.body()) {
                    Timber.tag("gsdk_notice").i(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.tag("gsdk_notice").i(t);
            }
        });
    }
}
