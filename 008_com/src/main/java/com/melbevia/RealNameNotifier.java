/*
 * Forwards real-name information supplied by the game to the SDK server and only logs the reply.
 * Each call creates a new Retrofit service and sends the data with the SDK open id and, when
 * configured, the channel id. It returns at once while the request runs asynchronously.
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
    /**
     * 游戏发起实名信息通报
     */
    public void requestRealNameNotice(String data) {
        IChannelRealApi channelRealNameApi = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://gsdk.snssdk.com/").create(IChannelRealApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("sdk_open_id", GameSdkConfig.getUniqueId());
        map.put("data", data);
        // channel_id is sent only when both the config and its channel are set; otherwise the form
        // carries just sdk_open_id and data.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance().getConfig().channel != null) {
            map.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }

        channelRealNameApi.channelRealNameMsgNotice(true, map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                // A null body is skipped; non-null bodies and failures go to the gsdk_notice log
                // tag at info level, and nothing is returned to the caller.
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
