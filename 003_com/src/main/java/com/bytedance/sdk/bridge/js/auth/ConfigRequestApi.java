/*
 * Declares a retrofit2 GET call to configPath that sends the given map as query parameters and
 * returns the response body as a String.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface ConfigRequestApi {
    public static final String baseUrl = "http://api.example";
    public static final String configPath = "/client_auth/js_sdk/config/v1/";

    @GET("/client_auth/js_sdk/config/v1/")
    Call<String> getConfig(@QueryMap Map<String, String> map);
}
