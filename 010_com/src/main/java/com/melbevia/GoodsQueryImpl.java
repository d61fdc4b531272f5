/*
 * Sends an asynchronous goods query through a Retrofit client from ServiceManager and reports the
 * reply to the caller's callback. queryGoods merges the query params, the configured pay channel
 * and optional activity parameters into one string map and enqueues it. Each query captures
 * releaseGeneration, and release() increments it, so replies to queries started before a release
 * are dropped. The newest callback and application context are also kept in fields that release()
 * clears.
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
import java.util.Set;

import timber.log.Timber;

public class GoodsQueryImpl implements GoodsQuery {
    /**
     * Built once per instance, when the object is constructed, from the IRetrofitService
     * registered with ServiceManager.
     */
    private IRetrofit retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://api.example/");

    private ICallback<RocketGoods> callback;
    private Context mContext;
    private int releaseGeneration;

    /**
     * Server code for which the failure message is also shown to the user as a toast.
     */
    private static final int ERROR_CODE_SHOW_TOAST = -4001;

    @Override
    public void queryGoods(final Context context, QueryGoodsParams queryGoodsParams, HashMap<String,String> activityParameters, final ICallback<RocketGoods> callback) {
        // With no callback there is nowhere to report, so no request is sent.
        if (callback == null) return;

        IQueryProductApi queryProductApi = retrofit.create(IQueryProductApi.class);
        this.callback = callback;
        // The application context is kept instead of the passed one, so the stored context and the
        // toast do not depend on the caller's Activity.
        final Context appContext = context.getApplicationContext();
        mContext = appContext;
        final int generation = releaseGeneration;

        Map<String, String> parameters = new HashMap<>();
        parameters.put("sdk_open_id", queryGoodsParams.getSdkOpenId());
        parameters.put("server_id", queryGoodsParams.getServerId());
        parameters.put("role_id", queryGoodsParams.getRoleId());

        // The default is used only when no config is loaded; a loaded config's value is used even
        // if it is null.
        String payChannelOp="bsdkintl";
        if(null!=SdkCoreData.getInstance().getConfig()){
            payChannelOp = SdkCoreData.getInstance().getConfig().getPayChannelOp();
        }
        parameters.put("channel_id", payChannelOp);
        parameters.put("os", "android");

        // Activity parameters are copied last, so a key such as "os" or "server_id" here replaces
        // the value set above.
        if(null!=activityParameters) {
            Set<String> keys = activityParameters.keySet();
            for (String key : keys) {
                parameters.put(key, activityParameters.get(key));
            }
        }

       Call<RocketGoods> call = queryProductApi.queryActivityGoods(parameters);
        call.enqueue(new Callback<RocketGoods>() {
            @Override
            public void onResponse(Call<RocketGoods> call, SsResponse<RocketGoods> response) {
                if (generation != releaseGeneration) return;
                // Success needs HTTP success, a body, and the body's own isSuccess; an HTTP error
                // with a parsed body takes the second branch and reports that body, while a
                // missing body yields a built result with code -1.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Timber.d("success:" + response.body().toString());
                    callback.onSuccess(response.body());
                } else if(response.body() != null ) {
                    Timber.d("fail:" + response.body().toString());
                    callback.onFailed(response.body());
                    showErrorToast(appContext, response);
                    mContext=null;
                }else {
                    Timber.d("fail:" + "null");
                    RocketGoods goods = new RocketGoods(-1, "fail", null);
                    callback.onFailed(goods);
                }
                // The callback is cleared after its own reply, so each query reports once.
                if (GoodsQueryImpl.this.callback == callback) GoodsQueryImpl.this.callback = null;
            }

            @Override
            public void onFailure(Call<RocketGoods> call, Throwable t) {
                Timber.d("fail:" + t.getMessage());
                // The message is logged before the generation check, so failures of released
                // queries are still logged.
                if (generation != releaseGeneration) return;
                RocketGoods goods = new RocketGoods(-1, t.getMessage(), null);
                callback.onFailed(goods);
                if (GoodsQueryImpl.this.callback == callback) GoodsQueryImpl.this.callback = null;
            }
        });
    }


    private void showErrorToast(final Context context, final SsResponse<RocketGoods> response) {
        if (response.body().getCode() == ERROR_CODE_SHOW_TOAST) {
            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void release(){
        releaseGeneration++;
        callback=null;
        if(null!=mContext) {
            mContext=null;
        }
    }

}
