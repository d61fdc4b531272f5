/*
 * Queries purchasable goods from the pay backend and reports the outcome through one ICallback per
 * request. queryGoods builds a flat string map from the query params, the configured pay channel
 * and any extras, then enqueues the call asynchronously. Each query captures releaseGeneration,
 * and release increases it, so replies that arrive after a release are dropped without reaching
 * their callback. The callback and context fields hold only the latest query's values and are
 * cleared by release or after a reply.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class GoodsQueryManager implements GoodsQuery {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per manager with a fixed base URL; every query builds its API proxy from it.
     */
    private IRetrofit retrofit = null;
    private static final int ERROR_CODE_ALERT = -4001;
    private ICallback<RocketGoods> callback;
    private Context mContext;
    /**
     * Compared against the value each query captured when it started; only release changes it, and
     * only upward.
     */
    private int releaseGeneration;

    public GoodsQueryManager() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://pay-api.example/");
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams queryParams, HashMap<String, String> extra, final ICallback<RocketGoods> callback) {
        if (PatchProxy.proxy(new Object[]{context, queryParams, extra, callback},
                this, changeQuickRedirect, false, 4072).isSupported) {
            return;
        }
        // A null callback ends the query before any request is made, so nothing is sent when there
        // is no one to notify.
        if (null == callback) {
            return;
        }
        IQueryProductApi productApi = retrofit.create(IQueryProductApi.class);
        this.callback = callback;
        // The pending request keeps the application context rather than the caller's own context;
        // a null context throws here.
        final Context appContext = context.getApplicationContext();
        mContext = appContext;
        final int generation = releaseGeneration;
        Map<String, String> map = new HashMap<>();

        String openId = queryParams.getSdkOpenId();
        map.put("sdk_open_id", openId);
        map.put("server_id", queryParams.getServerId());
        map.put("role_id", queryParams.getRoleId());

        // Fallback channel id used only when no SDK config exists; with a config, whatever
        // getPayChannelOp returns is sent, even null.
        String channelId = "bsdkintl";

        if (SdkCoreData.getInstance().getConfig() != null) {
            channelId = SdkCoreData.getInstance().getConfig().getPayChannelOp();
        }

        map.put("channel_id", channelId);
        map.put("os", "android");

        // Extras are copied last, so a same-named extra wins: passing os=ios sends "ios" instead
        // of "android".
        if (null != extra) {
            Set<String> keys = extra.keySet();
            for (String key : keys) {
                map.put(key, extra.get(key));
            }
        }
        productApi.queryActivityGoods(map)
                .enqueue(new Callback<RocketGoods>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Call<RocketGoods> call,
                                           SsResponse<RocketGoods> response) {
                        if (PatchProxy.proxy(new Object[]{call, response},
                                this, changeQuickRedirect, false, 4075).isSupported) {
                            return;
                        }
                        // Skip if release() ran; each reply goes to its own query's callback.
                        if (generation != releaseGeneration) {
                            return;
                        }
                        // Success needs an HTTP success, a body, and a body reporting success; an
                        // HTTP 200 whose body reports failure goes to onFailed with that body.
                        if (response.isSuccessful() && null != response.body() && response.body().isSuccess()) {
                            Timber.d("success:" + response.body().toString());
                            callback.onSuccess(response.body());
                        } else {
                            if (null != response.body()) {
                                Timber.d("fail:" + response.body().toString());
                                callback.onFailed(response.body());
                                showErrorToast(appContext, response);
                                mContext = null;
                            } else {
                                Timber.d("fail:null");
                                // With no body to pass on, a placeholder with code -1 and message
                                // "fail" stands in, and no toast is shown.
                                RocketGoods goods = new RocketGoods(-1, "fail", null);
                                callback.onFailed(goods);
                            }
                        }
                        // Cleared after its own response, so each stored callback is called at most
                        // once.
                        if (GoodsQueryManager.this.callback == callback) {
                            GoodsQueryManager.this.callback = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<RocketGoods> call, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{call, t},
                                this, changeQuickRedirect, false, 4076).isSupported) {
                            return;
                        }
                        if (generation != releaseGeneration) {
                            return;
                        }
                        Timber.d("fail:" + t.getMessage());
                        RocketGoods goods = new RocketGoods(-1, t.getMessage(), null);
                        callback.onFailed(goods);
                        if (GoodsQueryManager.this.callback == callback) {
                            GoodsQueryManager.this.callback = null;
                        }
                    }
                });
    }

    private void showErrorToast(Context context, SsResponse<RocketGoods> response) {
        if (PatchProxy.proxy(new Object[]{context, response},
                this, changeQuickRedirect, false, 4073).isSupported) {
            return;
        }
        // Callers reach this only with a non-null body; only code -4001 produces a toast, showing
        // the server's message.
        if (response.body().getCode() == ERROR_CODE_ALERT) {
            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: a query starts while releaseGeneration is 0 and captures 0; release raises it to 1,
     * so a reply arriving later sees 0 != 1 and returns without calling the callback.
     */
    public void release() {
        releaseGeneration++;
        callback = null;
        mContext = null;
    }

}
