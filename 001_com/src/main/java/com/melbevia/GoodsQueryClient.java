/*
 * Asks the server for the activity goods of one player role and delivers the result to a single
 * caller callback. The constructor builds a Retrofit client. queryGoods fills a property map from
 * the query, the configured pay channel and any real-name entries, then sends the request
 * asynchronously. The callback and context are kept in fields rather than per request, so a reply
 * goes to whichever callback was stored last. Each reply path clears the callback after using it,
 * and release() clears both fields so that a late reply is dropped.
 */
package com.melbevia;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.api.IQueryProductApi;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class GoodsQueryClient implements GoodsQuery {

    /**
     * For this server code the failure message is also shown to the user as a toast.
     */
    private static final int ERROR_CODE_SHOW_TOAST = -4001;
    private IRetrofit retrofit;
    private ICallback<RocketGoods> callback;
    private Context mContext;

    public GoodsQueryClient() {
        retrofit = ServiceManager
                .get()
                .getService(IRetrofitService.class)
                .createNewRetrofit("https://api.example/");
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams queryParams, HashMap<String, String> realNameParams, ICallback<RocketGoods> cb) {
        // Without a callback there is nowhere to deliver a result, so no request is sent.
        if (cb == null) {
            return;
        }

        IQueryProductApi server = retrofit.create(IQueryProductApi.class);
        callback = cb;
        // Only the application context is kept for the later toast; a null context throws here
        // before any request is made.
        mContext = context.getApplicationContext();
        Map<String, String> props = new HashMap<>();
        props.put("sdk_open_id", queryParams.getSdkOpenId());
        props.put("server_id", queryParams.getServerId());
        props.put("role_id", queryParams.getRoleId());
        // This fallback is used only when no SDK config is loaded; when a config exists, its pay
        // channel value is used even if it is null.
        String channelId = "bsdkintl";
        if (SdkCoreData.getInstance().getConfig() != null) {
            channelId = SdkCoreData.getInstance().getConfig().getPayChannelOp();
        }
        props.put("channel_id", channelId);
        props.put("os", "android");
        // Real-name entries are copied last, so a key equal to one set above replaces that value.
        if (realNameParams != null) {
            for (String key : realNameParams.keySet()) {
                props.put(key, realNameParams.get(key));
            }
        }
        server.queryActivityGoods(props).enqueue(new Callback<RocketGoods>() {
            @Override
            public void onResponse(final Call<RocketGoods> call, final SsResponse<RocketGoods> response) {
                // The callback may already be used by an earlier reply or cleared by release().
                if (callback == null) {
                    return;
                }
                // Success needs a successful HTTP status, a body, and the body's own success flag;
                // an HTTP success whose body reports an error goes to onFailed.
                if (response.isSuccessful() && null != response.body() && response.body().isSuccess()) {
                    Timber.d("success:" + response.body().toString());
                    callback.onSuccess(response.body());
                } else if (null != response.body()) {
                    Timber.d("fail:" + response.body().toString());
                    callback.onFailed(response.body());
                    // The toast appears only for the server code -4001, and the stored context is
                    // dropped after this branch.
                    showErrorToast(mContext, response);
                    mContext = null;
                } else {
                    Timber.d("fail:null");
                    // When there is no body at all, a made-up result with code -1 and message fail
                    // is reported.
                    final RocketGoods goods = new RocketGoods(-1, "fail", null);
                    callback.onFailed(goods);
                }
                callback = null;
            }

            @Override
            public void onFailure(final Call<RocketGoods> call, final Throwable t) {
                Timber.d("fail:" + t.getMessage());
                if (callback == null) {
                    return;
                }
                // Network or conversion errors become a code -1 result that carries the exception
                // message.
                final RocketGoods goods = new RocketGoods(-1, t.getMessage(), null);
                callback.onFailed(goods);
                callback = null;
            }
        });
    }

    private void showErrorToast(Context context, SsResponse<RocketGoods> response) {
        if (response.body().getCode() == ERROR_CODE_SHOW_TOAST) {
            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Call this when the caller goes away; a reply arriving later finds no callback and is
     * ignored.
     */
    public void release() {
        callback = null;
        mContext = null;
    }
}
