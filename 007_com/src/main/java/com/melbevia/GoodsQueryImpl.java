/*
 * Fetches the goods list over Retrofit: queryGoods builds a flat string map from the query
 * parameters, the configured pay channel and any caller extras, then enqueues the request and
 * routes the reply to the caller's callback. A generation counter ties each request to the
 * instance's lifetime; release bumps it, so any reply arriving afterwards is dropped without
 * touching the callback. The callback field holds the latest pending caller and is cleared when
 * that request completes.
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

public class GoodsQueryImpl implements GoodsQuery {
    private IRetrofit retrofit;
    private ICallback<RocketGoods> callback;
    private Context mContext;
    /**
     * Incremented by release; each request captures the value at enqueue time and ignores its
     * reply if the two no longer match.
     */
    private int releaseGeneration;

    //仅在该错误码时弹toast提示
    private static final int ERROR_CODE_SESSION_INVALID = -4001;

    public GoodsQueryImpl() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://api.example/");
    }

    @Override
    public void queryGoods(Context context, final QueryGoodsParams queryParams,
                           HashMap<String, String> extraQueryParams, ICallback<RocketGoods> callback) {
        // Without a callback the request is not sent at all, since there would be nowhere to
        // deliver the result.
        if (callback == null) {
            return;
        }

        IQueryProductApi iQueryProductApi = retrofit.create(IQueryProductApi.class);
        this.callback = callback;
        // Captured before enqueueing; for example, a request sent at generation 2 whose reply
        // arrives after one release call sees 3 and returns early.
        final int generation = releaseGeneration;
        // The application context is what the reply handler keeps for the toast, so an in-flight
        // request does not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        mContext = appContext;
        Map<String, String> map = new HashMap<>();
        map.put("sdk_open_id", queryParams.getSdkOpenId());
        map.put("server_id", queryParams.getServerId());
        map.put("role_id", queryParams.getRoleId());
        // Default channel used when the SDK config is absent; a present config overrides it even
        // if its value is null.
        String channelId = "bsdkintl";
        if (SdkCoreData.getInstance().getConfig() != null) {
            channelId = SdkCoreData.getInstance().getConfig().getPayChannelOp();
        }
        map.put("channel_id", channelId);
        map.put("os", "android");

        // Extras are copied last, so a key such as "os" given here replaces the built-in value.
        if (extraQueryParams != null) {
            for (String key : extraQueryParams.keySet()) {
                map.put(key, extraQueryParams.get(key));
            }
        }

        iQueryProductApi.queryActivityGoods(map).enqueue(new Callback<RocketGoods>() {
            @Override
            public void onResponse(Call<RocketGoods> call, SsResponse<RocketGoods> response) {
                if (generation != releaseGeneration) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Timber.d("success:" + response.body().toString());
                    // Inside the anonymous class, callback is the method parameter, not the field,
                    // so each reply goes to the caller that started that request.
                    callback.onSuccess(response.body());
                } else if (response.body() != null) {
                    Timber.d("fail:" + response.body().toString());
                    callback.onFailed(response.body());
                    showErrorToast(appContext, response);
                    mContext = null;
                } else {
                    // A reply with no body is reported as a fresh result with code -1 and message
                    // "fail".
                    Timber.d("fail:null");
                    RocketGoods result = new RocketGoods(-1, "fail", null);
                    callback.onFailed(result);
                }
                // Clears the field only if no newer queryGoods call has replaced it, so a slow
                // earlier reply does not erase a later caller.
                if (GoodsQueryImpl.this.callback == callback) {
                    GoodsQueryImpl.this.callback = null;
                }
            }

            @Override
            public void onFailure(Call<RocketGoods> call, Throwable t) {
                if (generation != releaseGeneration) {
                    return;
                }
                Timber.d("fail:" + t.getMessage());
                RocketGoods result = new RocketGoods(-1, t.getMessage(), null);
                callback.onFailed(result);
                if (GoodsQueryImpl.this.callback == callback) {
                    GoodsQueryImpl.this.callback = null;
                }
            }
        });
    }

    private void showErrorToast(Context context, SsResponse<RocketGoods> response) {
        if (response.body().getCode() == ERROR_CODE_SESSION_INVALID) {
            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void release(){
        releaseGeneration++;
        callback = null;
        mContext = null;
    }
}
