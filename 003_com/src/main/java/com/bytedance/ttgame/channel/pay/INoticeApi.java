/*
 * Retrofit-style call that reports a paid order: a form-encoded POST carrying the order id and
 * access token, answered with an empty response body.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

public interface INoticeApi {

    @FormUrlEncoded
    @POST("gsdk/yingyongbao/notice")
    Call<EmptyResponse> notifyPaySuccess(
            @Field("order_id") String orderId,
            @Field("access_token") String accessToken);
}
