/*
 * Declares a GET request to the settings endpoint that sends the user's unique id and registration
 * time as query parameters, with a flag for adding common parameters.
 */
package com.bytedance.ttgame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.melbevia.SettingsResponse;

public interface UpdateSettingsApi {
    //获取配置的请求
    @GET("/service/settings/v3/")
    Call<SettingsResponse> fetchSettings(
            @AddCommonParam boolean commonParam,
            @Query("user_unique_id") String uuid,
            @Query("user_register_time") String registerTime);
}
