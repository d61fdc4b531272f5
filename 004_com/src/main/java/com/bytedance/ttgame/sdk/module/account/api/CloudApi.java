package com.bytedance.ttgame.sdk.module.account.api;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudResponse;

import retrofit2.http.GET;

/**
 * The account cloud settings (logo, protocol and policy pages, identity type, login ways).
 */
public interface CloudApi {
    @GET("gsdk/account/cloud_config")
    LiveData<ApiResponse<RequestCloudResponse>> requestCloud();
}
