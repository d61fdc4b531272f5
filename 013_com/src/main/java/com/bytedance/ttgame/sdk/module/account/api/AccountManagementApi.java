/*
 * Declares Retrofit endpoints for binding an account, rebinding a phone, listing logged-on devices
 * and logging a device out, each returning a LiveData of ApiResponse. The POST calls send their
 * HashMap as form fields, while the device query is a GET that puts its map into the URL as query
 * parameters.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.melbevia.DeviceInfosResponse;
import com.melbevia.LogoutDeviceResponse;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.POST;

public interface AccountManagementApi {
    /**
     * bindOrChangeBind and bindPhone share the path "sdk/bind/do", so which bind happens depends
     * only on the map contents.
     */
    @FormUrlEncoded
    @POST("sdk/bind/do")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@AddCommonParam boolean needEncrypt,
                                                             @FieldMap HashMap<String,Object> extraParams);
    @FormUrlEncoded
    @POST("sdk/bind/do")
    LiveData<ApiResponse<UserInfoResponse>> bindPhone(@AddCommonParam boolean needEncrypt,
                                                      @FieldMap HashMap<String,Object> extraParams);

    /**
     * A phone rebind uses its own path rather than "sdk/bind/do".
     */
    @FormUrlEncoded
    @POST("sdk/mobile/change")
    LiveData<ApiResponse<UserInfoResponse>> RebindPhone(@AddCommonParam boolean needEncrypt,
                                                        @FieldMap HashMap<String,Object> extraParams);
    @GET("sdk/account/logon_device")
    LiveData<ApiResponse<DeviceInfosResponse>> queryDeviceInfos(@AddCommonParam boolean needEncrypt,
                                                             @QueryMap HashMap<String,Object> queryParams );
    /**
     * The result type is LogoutDeviceResponse rather than UserInfoResponse, unlike the other POST
     * calls here.
     */
    @FormUrlEncoded
    @POST("sdk/account/logout")
    LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@AddCommonParam boolean needEncrypt,
                                                              @FieldMap HashMap<String,Object> extraParams);
}
