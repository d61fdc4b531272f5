/*
 * Creates a payment order over Retrofit: createOrder copies the order parameters into a string
 * map, drops entries whose value is null and enqueues the request, delivering each reply to the
 * caller's callback. A session-invalid error code additionally shows a toast through the stored
 * context, which release clears so no toast appears afterwards. Unlike the goods query, release
 * does not stop the callback from firing for a request already in flight.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 创建订单
 */
public class OrderCreatorImpl implements OrderCreator {
    //仅在该错误码时弹toast提示
    private static final int ERROR_CODE_SESSION_INVALID = -4001;

    private IRetrofit retrofit;

    private Context mContext;

    public OrderCreatorImpl() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://api.example/");
    }


    @Override
    public void createOrder(Context context, OrderParams orderParams,
            ICallback<OrderResult> callback) {
        // Stored for showErrorToast; the context is kept as given, so passing an activity keeps it
        // referenced until release or the next call.
        mContext = context;
        IOrderApi orderApi = retrofit.create(IOrderApi.class);

        Map<String, String> signMap = new HashMap<>();
        signMap.put("sdk_open_id", orderParams.getSdkOpenId());
        signMap.put("channel_id", orderParams.getChannelId());
        signMap.put("product_id", orderParams.getProductId());
        signMap.put("ts", String.valueOf(orderParams.getTimestamp()));
        signMap.put("server_id", orderParams.getServerId());
        signMap.put("role_id", orderParams.getRoleId());
        signMap.put("role_name", orderParams.getRoleName());
        // getRoleLevel returns a String, so String.valueOf maps a null level to the text "null"
        // and removeNullValues keeps that entry.
        signMap.put("role_level", String.valueOf(orderParams.getRoleLevel()));
        signMap.put("role_vip_level", String.valueOf(orderParams.getRoleVipLevel()));
        signMap.put("os", orderParams.getOs());
        signMap.put("device_id", orderParams.getDeviceId());
        signMap.put("extra_info", orderParams.getExtraInfo());
        signMap.put("activity", orderParams.getActivity());
        signMap.put("actually_pay", String.valueOf(orderParams.getActuallyPay()));
        signMap.put("actually_currency", orderParams.getActuallyCurrency());
        // Adds an extra version field only when the configured channel matches this one literal
        // value; otherwise the key is absent.
        if (SdkCoreData.getInstance().getConfig() != null && "vivo".equals(SdkCoreData.getInstance().getConfig().channel)) {
            signMap.put("vivo_payment_version", "V2");}

        orderApi.createOrder(true, removeNullValues(signMap)).enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, SsResponse<OrderResult> response) {
                // An HTTP success whose body has a non-zero code goes to onFailed. When the body
                // is missing, onFailed is called with code -1.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    callback.onSuccess(response.body());
                } else if (response.body() != null) {
                    callback.onFailed(response.body());
                    showErrorToast(response);
                } else {
                    callback.onFailed(new OrderResult().withCode(-1));
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                // Network or conversion errors become code -1 with the throwable's message, which
                // may itself be null.
                OrderResult result = new OrderResult().withCode(-1).withMsg(t.getMessage());
                callback.onFailed(result);
            }
        });

    }

    public void release(){
        mContext = null;
    }

    private void showErrorToast(SsResponse<OrderResult> response) {
        // Without a context, for example after release, the toast is skipped while the callback
        // has already been called.
        if (mContext == null) {
            return;
        }
        if (response.body().code == ERROR_CODE_SESSION_INVALID) {
            Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works in place through the iterator, which allows removal during iteration without
     * ConcurrentModificationException, and returns the same map. For example, with device_id null
     * and os "android", only os is sent.
     */
    private Map<String, String> removeNullValues(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue() == null) {
                it.remove();
            }
        }
        return map;
    }

}
