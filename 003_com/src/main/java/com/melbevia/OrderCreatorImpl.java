/*
 * Creates a payment order on the pay backend. createOrder flattens OrderParams into a string map,
 * drops null values, enqueues the request and reports through the caller's ICallback. Server
 * failures that carry a body are passed on as they are and may raise a toast through the stored
 * context. Failures without a body, and network errors, become a CommonResponse with code -1.
 * release only clears the context, so later replies still reach the callback but show no toast.
 */
package com.melbevia;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.api.IOrderApi;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Desc: 创建订单
 */
public class OrderCreatorImpl implements OrderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 创建retrofit实例，用于访问网络
    private IRetrofit retrofit;
    /**
     * The only server code that triggers a toast, which shows the server's message.
     */
    private static final int ERROR_CODE_ALERT = -4001;
    /**
     * Set on every createOrder call to the context passed in, not the application context; the
     * latest call's context is used for the toast of any pending reply.
     */
    private Context mContext;

    public OrderCreatorImpl() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://pay-api.example/");
    }

    @Override
    public void createOrder(Context context, OrderParams param, final ICallback<CommonResponse> callback) {
        if (PatchProxy.proxy(new Object[]{context, param, callback},
                this, changeQuickRedirect, false, 4079).isSupported) {
            return;
        }
        // Use retrofit create new SS API
        this.mContext = context;
        IOrderApi orderApi = retrofit.create(IOrderApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("sdk_open_id", param.getSdkOpenId());
        map.put("channel_id", param.getChannelId());
        map.put("product_id", param.getProductId());
        // Numeric fields are sent as decimal text; a ts of 42 goes out as "42".
        map.put("ts", String.valueOf(param.getTs()));
        map.put("server_id", param.getServerId());
        map.put("role_id", param.getRoleId());
        map.put("role_name", param.getRoleName());
        map.put("role_level", String.valueOf(param.getRoleLevel()));
        map.put("role_vip_level", String.valueOf(param.getRoleVipLevel()));
        map.put("os", param.getOs());
        map.put("device_id", param.getDeviceId());
        map.put("extra_info", param.getExtraInfo());
        map.put("activity", param.getActivity());
        map.put("actually_pay", String.valueOf(param.getActuallyPay()));
        map.put("actually_currency", param.getActuallyCurrency());


        // The extra payment-version entry is added only when an SDK config exists and its channel
        // exactly equals the literal compared here.
        if (SdkCoreData.getInstance().getConfig() != null
                && "vivo".equals(SdkCoreData.getInstance().getConfig().channel)) {
            map.put("vivo_payment_version", "V2");
        }

        // Entries whose getter returned null are removed first, so a null role name, for example,
        // sends no role_name key at all.
        orderApi.createOrder(true, removeNullValues(map))
                .enqueue(new Callback<CommonResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Call<CommonResponse> call,
                                           SsResponse<CommonResponse> response) {
                        if (PatchProxy.proxy(new Object[]{call, response},
                                this, changeQuickRedirect, false, 4083).isSupported) {
                            return;
                        }
                        // An HTTP success whose body reports failure is still routed to onFailed
                        // with that body.
                        if (response.isSuccessful() && null != response.body() && response.body().isSuccess()) {
                            callback.onSuccess(response.body());
                        } else {
                            // An unsuccessful response without a body goes to onFailed with code -1.
                            if (null != response.body()) {
                                callback.onFailed(response.body());
                                // The toast comes after onFailed and is skipped if release has
                                // cleared mContext.
                                showErrorToast(response);
                            } else {
                                CommonResponse failResponse = new CommonResponse();
                                failResponse.code = -1;
                                callback.onFailed(failResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{call, t},
                                this, changeQuickRedirect, false, 4084).isSupported) {
                            return;
                        }
                        // Network or conversion errors put the throwable's message in msg,
                        // alongside code -1.
                        CommonResponse failResponse = new CommonResponse();
                        failResponse.code = -1;
                        failResponse.msg = t.getMessage();
                        callback.onFailed(failResponse);
                    }
                });
    }

    /**
     * The enqueued request is not cancelled; its reply still reaches the callback, and only the
     * toast is suppressed.
     */
    public void release() {
        mContext = null;
    }

    private void showErrorToast(SsResponse<CommonResponse> response) {
        if (PatchProxy.proxy(new Object[]{response},
                this, changeQuickRedirect, false, 4080).isSupported) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // The body is non-null here because showErrorToast is only called from the branch that
        // checked it.
        if (response.body().code == ERROR_CODE_ALERT) {
            Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Edits the given map in place and returns the same instance; removing through the iterator
     * avoids the ConcurrentModificationException that a direct remove during iteration would
     * throw.
     */
    private Map<String, String> removeNullValues(Map<String, String> requestParamMap) {
        Object _result = PatchProxy.proxy(new Object[]{requestParamMap},
                this, changeQuickRedirect, false,
                4081);
        if (((PatchProxyResult) _result).isSupported) {
            return (Map) ((PatchProxyResult) _result).result;
        }
        for (Iterator iterator = requestParamMap.entrySet().iterator();
             iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() == null) {
                iterator.remove();
            }
        }
        return requestParamMap;
    }
}
