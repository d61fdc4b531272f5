package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.melbevia.OrderResult;

import java.util.Map;

/**
 * Each map entry becomes one form field. The parsed response type is OrderResult.
 */
public interface IOrderApi {

    @FormUrlEncoded
    @POST("gsdk/payment/create_order")
    Call<OrderResult> createOrder(@AddCommonParam boolean needCommonParam,
                          @FieldMap Map<String, String> order_info);
}
