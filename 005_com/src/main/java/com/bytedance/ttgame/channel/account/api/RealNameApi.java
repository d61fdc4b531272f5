/*
 * Declares a single form-encoded POST to gsdk/identity/verify whose response is parsed into
 * VerifyResponse.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttgame.channel.account.pojo.VerifyResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RealNameApi {
    @FormUrlEncoded
    @POST("gsdk/identity/verify")
    Call<VerifyResponse> realNameVerify(@AddCommonParam boolean needCommonParam,
                                              @FieldMap Map<String, String> params);
}
