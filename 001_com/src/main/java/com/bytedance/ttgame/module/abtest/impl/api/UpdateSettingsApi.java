/*
 * Declares the HTTP GET call to /service/settings/v3/ that sends the user's unique id and register
 * time as query parameters and yields a SettingsResponse.
 */
package com.bytedance.ttgame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.melbevia.SettingsResponse;

public interface UpdateSettingsApi {
    @GET("/service/settings/v3/")
    Call <SettingsResponse> fetchSettings(@AddCommonParam boolean withCommonParam, @Query("user_unique_id") String userUniqueId, @Query("user_register_time") String userCreateTime);
}
