/*
 * Sends a real-name notice to the channel API in the background: it builds a one-off
 * IChannelRealApi from the shared retrofit service and posts the open id, the caller's data and
 * the configured channel. The call is queued, and its response body or failure is written only to
 * the "gsdk_notice" log, with no outcome returned to the caller.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RealNameNoticeSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendRealNameNotice(String noticeData) {
        if (PatchProxy.proxy(new Object[]{noticeData}, this, changeQuickRedirect, false, 4036).isSupported) {
            return;
        }
        // A new retrofit client and API proxy are created on every call; nothing is cached between
        // notices.
        IChannelRealApi channelRealApi = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://api.example/").create(IChannelRealApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("sdk_open_id", GameSdkConfig.getUniqueId());
        params.put("data", noticeData);
        // channel_id is added only when both the config and its channel are non-null; an empty
        // channel string is still sent.
        if (!(SdkCoreData.getInstance().getConfig() == null || SdkCoreData.getInstance().getConfig().channel == null)) {
            params.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }
        // enqueue returns at once, and the callbacks below run later with the server's answer.
        channelRealApi.channelRealNameMsgNotice(true, params).enqueue(new Callback<String>() {

            @Override // com.bytedance.retrofit2.Callback
            public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
                if (PatchProxy.proxy(new Object[]{call, ssResponse}, this, changeQuickRedirect, false, 4037).isSupported) {
                    return;
                }
                // Only a non-null body is logged, so an empty response leaves no trace.
                if (null != ssResponse.body()) {
                    Timber.tag("gsdk_notice").i(ssResponse.body(), new Object[0]);
                }
            }

            @Override // com.bytedance.retrofit2.Callback
            public void onFailure(Call<String> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 4038).isSupported) {
                    return;
                }
                Timber.tag("gsdk_notice").i(t);
            }
        });
    }
}
