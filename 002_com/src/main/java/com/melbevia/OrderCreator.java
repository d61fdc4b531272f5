/*
 * Sends a create-order request built from OrderParams and turns the server reply into an ICallback
 * success or failure. createOrder keeps the Context for a later error toast, posts a form map with
 * null values stripped, and handles the reply asynchronously through enqueue. release drops the
 * Context, so a reply that arrives afterwards shows no toast. A failure that has no server body is
 * reported as an OrderResult with code -1.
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

public class OrderCreator implements OrderService {

    /**
     * Only failed server replies carrying this code are shown to the user as a toast.
     */
    private static final int TOAST_ERROR_CODE = -4001;
    private IRetrofit retrofit;

    public OrderCreator() {
        // The constructor builds one Retrofit instance bound to the order service base address,
        // and every createOrder call on this OrderCreator reuses it.
        retrofit = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://gsdk.snssdk.com/");
    }

    private Context mContext;

    @Override
    public void createOrder(Context context, OrderParams orderParams, final ICallback<OrderResult> callback) {
        mContext = context;
        IOrderApi api = retrofit.create(IOrderApi.class);
        // Numeric fields are converted with String.valueOf. removeNullValues strips any null that
        // the object getters return before the call is made.
        Map<String, String> param = new HashMap<String, String>();
        param.put("sdk_open_id", orderParams.getSdkOpenId());
        param.put("channel_id", orderParams.getChannelId());
        param.put("product_id", orderParams.getProductId());
        param.put("ts", String.valueOf(orderParams.getTimestamp()));
        param.put("server_id", orderParams.getServerId());
        param.put("role_id", orderParams.getRoleId());
        param.put("role_name", orderParams.getRoleName());
        param.put("role_level", String.valueOf(orderParams.getRoleLevel()));
        param.put("role_vip_level", String.valueOf(orderParams.getRoleVipLevel()));
        param.put("os", orderParams.getOs());
        param.put("device_id", orderParams.getDeviceId());
        param.put("extra_info", orderParams.getExtraInfo());
        param.put("activity", orderParams.getActivity());
        param.put("actually_pay", String.valueOf(orderParams.getActuallyPay()));
        param.put("actually_currency", orderParams.getActuallyCurrency());

        // The extra payment version flag is added only when the SDK config exists and its channel
        // equals the value checked here.
        if(null != SdkCoreData.getInstance().getConfig()
                && "vivo".equals(SdkCoreData.getInstance().getConfig().channel)){
            param.put("vivo_payment_version","V2");
        }

        removeNullValues(param);

        Call<OrderResult> call = api.createOrder(true, param);
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, SsResponse<OrderResult> response) {
                // Success needs all three conditions: HTTP success, a parsed body and a body code
                // of 0. A successful HTTP reply whose body code is -4001 therefore goes to
                // onFailed and shows a toast.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() ) {
                    callback.onSuccess(response.body());
                } else {
                    if(response.body() != null){
                        callback.onFailed(response.body());
                        showErrorToast(response);
                    } else {
                        // With no body to forward, the callback gets a placeholder result with
                        // code -1 and a null message.
                        OrderResult result = new OrderResult();
                        result.setCode(-1);
                        callback.onFailed(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                // When the call itself fails, the callback gets code -1 and the throwable's
                // message.
                OrderResult result = new OrderResult();
                result.setCode(-1)
                        .setMsg(t.getMessage());
                callback.onFailed(result);
            }
        });

    }

    public void release() {
        mContext = null;
    }

    private void showErrorToast(SsResponse<OrderResult> response) {
        // The Context is null after release, or if createOrder was never called, and then no toast
        // is shown.
        if (null == mContext) {
            return;
        }
        if (response.body().code == TOAST_ERROR_CODE) {
            Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes entries whose value is null.
     */
    private Map<String , String> removeNullValues(Map<String , String> map){

        // Entries are removed through the iterator, which drops them while iterating without a
        // ConcurrentModificationException. The method changes the same map and returns it.
        Iterator<Map.Entry<String , String>> it = map.entrySet().iterator();

        while(it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            if(null == entry.getValue()){
                it.remove();
            }
        }
        return map;
    }

}
