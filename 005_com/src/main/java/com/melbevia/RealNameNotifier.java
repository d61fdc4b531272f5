/*
 * Posts a real-name notice for the current SDK user to a channel API built on a fresh Retrofit
 * client. It logs the server's answer or the failure and returns nothing to the caller.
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

public class RealNameNotifier {

    public void sendRealNameNotice(String scource) {
        // A new Retrofit client is created on every call rather than reused.
        IChannelRealApi api = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://api.example/").create(IChannelRealApi.class);
        Map<String, String> notifyParam = new HashMap<>();
        notifyParam.put("sdk_open_id", GameSdkConfig.getUniqueId());
        notifyParam.put("data", scource);
        // channel_id is sent only when both the SDK config and its channel are non-null; otherwise
        // the map carries just sdk_open_id and data.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance().getConfig().channel != null) {
            notifyParam.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }

        // enqueue returns at once. The callbacks run later and only write to the log, and a null
        // body is not logged.
        api.channelRealNameMsgNotice(true, notifyParam).enqueue(new Callback<String>() {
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
        });
    }
}
