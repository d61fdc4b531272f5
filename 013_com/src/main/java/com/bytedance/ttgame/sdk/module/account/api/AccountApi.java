/*
 * Declares Retrofit endpoints for login and visitor status, each returning a LiveData of
 * ApiResponse so results reach observers instead of being returned directly. Every method takes
 * the needEncrypt flag marked @AddCommonParam. The POST calls are form-encoded, so each map entry
 * is sent as a form field.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * Field values here are Integer, unlike the Object-valued maps of the other login calls.
     */
    @FormUrlEncoded
    @POST("sdk/account/visitor_login")
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@AddCommonParam boolean needEncrypt,
                                                         @FieldMap Map<String,Integer> extraParams);

    @POST("sdk/account/auto_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLogin(@AddCommonParam boolean needEncrypt,
                                                        @FieldMap Map<String,Object> extraParams);

    @FormUrlEncoded
    @POST("sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> login(@AddCommonParam boolean needEncrypt,
                                                  @FieldMap Map<String, Object> extraParams);

    /**
     * Posts to the same path as login with the same parameter types, so the two calls differ only
     * in the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@AddCommonParam boolean needEncrypt,
                                                    @FieldMap Map<String, Object> extraParams);


    /**
     * A GET with no map, so the needEncrypt flag is its only argument.
     */
    @GET("sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@AddCommonParam boolean needEncrypt);



}
