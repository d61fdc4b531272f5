/*
 * Declares three form-encoded POST calls under gsdk/account. Each call sends its map entries as
 * form fields and passes its boolean through AddCommonParam.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("gsdk/account/login")
    Call<SdkUserInfo> login(@AddCommonParam boolean needCommonParam,
                            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/logout")
    Call<SdkUserInfo> logout(@AddCommonParam boolean needCommonParam,
                             @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/exchange_token")
    Call<ExchangeTokenResponse> exchangeAccessToken(@AddCommonParam boolean needCommonParam,
                                                    @FieldMap Map<String, Object> map);
}
