/*
 * Creates a payment order by copying OrderInfo fields into a string map, dropping null values, and
 * posting it through a Retrofit IOrderApi client. The reply is mapped to success or failure on the
 * caller's callback. On a failed reply with code -4001 the server message is toasted with the
 * context kept from the last createOrder call, which release() clears.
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

public class OrderCreatorImpl implements OrderCreator {

    private IRetrofit retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://api.example/");

    private static final int ERROR_CODE_SHOW_TOAST = -4001;

    private Context mContext;

    @Override
    public void createOrder(final Context context, OrderInfo orderInfo, final ICallback<OrderResponse> callback) {
        // showErrorToast reads this field when the reply arrives, so a later createOrder call or
        // release() changes the context seen by a pending reply.
        this.mContext = context;
        IOrderApi orderApi = retrofit.create(IOrderApi.class);
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("sdk_open_id", orderInfo.getSdkOpenId());
        parameters.put("channel_id", orderInfo.getChannelId());
        parameters.put("product_id", orderInfo.getProductId());
        // Numeric fields are sent as decimal strings; the timestamp is whatever OrderInfo holds,
        // which its constructor sets in seconds.
        parameters.put("ts", String.valueOf(orderInfo.getTimestamp()));
        parameters.put("server_id", orderInfo.getServerId());
        parameters.put("role_id", orderInfo.getRoleId());
        parameters.put("role_name", orderInfo.getRoleName());
        parameters.put("role_level", String.valueOf(orderInfo.getRoleLevel()));
        parameters.put("role_vip_level", String.valueOf(orderInfo.getRoleVipLevel()));
        parameters.put("os", orderInfo.getOs());
        parameters.put("device_id", orderInfo.getDeviceId());
        parameters.put("extra_info", orderInfo.getExtraInfo());
        // getActivity substitutes "{}" for null, so this key is never dropped.
        parameters.put("activity", orderInfo.getActivity());

        parameters.put("actually_pay", String.valueOf(orderInfo.getActuallyPay()));
        parameters.put("actually_currency", orderInfo.getActuallyCurrency());

        // The version flag is added only when a config is loaded and its channel equals "vivo".
        if (null != SdkCoreData.getInstance().getConfig() && "vivo".equals(SdkCoreData.getInstance().getConfig().channel)) {
            parameters.put("vivo_payment_version", "V2");
        }

        // Null values are removed first, so those keys are left out of the request instead of
        // being sent empty.
        Call<OrderResponse> call = orderApi.createOrder(true, removeNullValues(parameters));
        call.enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, SsResponse<OrderResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    callback.onSuccess(response.body());
                } else if (response.body() != null) {
                    callback.onFailed(response.body());
                    showErrorToast(response);
                } else {
                    OrderResponse orderResponse = new OrderResponse();
                    orderResponse.code = -1;
                    callback.onFailed(orderResponse);
                }
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                // Network or conversion failures also use code -1, with the throwable's message.
                OrderResponse orderResponse = new OrderResponse();
                orderResponse.code = -1;
                orderResponse.msg = t.getMessage();
                callback.onFailed(orderResponse);
            }
        });
    }

    public void release() {
        if (null != mContext) {
            mContext = null;
        }
    }

    private void showErrorToast(final SsResponse<OrderResponse> response) {
        Context context = this.mContext;
        // After release() no toast is shown, though the callback still runs.
        if (null == context) {
            return;
        }
        if (response.body().code == ERROR_CODE_SHOW_TOAST) {
            Toast.makeText(context, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entries are removed in place through the iterator, which avoids
     * ConcurrentModificationException, and the same map is returned.
     */
    private Map<String, String> removeNullValues(Map<String, String> parameters) {
        Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> parameter = iterator.next();
            if (parameter.getValue() == null) {
                iterator.remove();
            }
        }
        return parameters;
    }
}
