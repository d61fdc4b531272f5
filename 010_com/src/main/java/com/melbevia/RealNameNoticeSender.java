/*
 * Tells a notice endpoint that real-name verification finished. It posts the unique SDK id, the
 * given channel text and, when configured, the channel id through a freshly built Retrofit
 * service. The call is enqueued and its outcome is only written to the log, so callers get no
 * result back.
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

/**
 * 通知实名认证完成接口
 */
public class RealNameNoticeSender {

    public void sendRealNameNotice(final String channel) {
        IRetrofitService service = ServiceManager.get().getService(IRetrofitService.class);
        IChannelRealApi channelApi = service.createNewRetrofit("https://notice.example/").create(IChannelRealApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("sdk_open_id", GameSdkConfig.getUniqueId());
        params.put("data", channel);
        // channel_id is added only when both the config and its channel are non-null, so the
        // request may lack it.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance().getConfig().channel != null) {
            params.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }

        Call<String> call = channelApi.channelRealNameMsgNotice(true, params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                // A null body is not logged; failures log the throwable under the same tag.
                if (null != response.body())
                    Timber.tag("gsdk_notice").i(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.tag("gsdk_notice").i(t);
            }
        });
    }
}
