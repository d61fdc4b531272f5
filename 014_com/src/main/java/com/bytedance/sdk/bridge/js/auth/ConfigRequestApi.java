/*
 * Declares a single GET request to the config path, sending every map entry as a query parameter
 * and returning the body as a String.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface ConfigRequestApi {

    String baseUrl = "http://config.example";

    String configPath = "/client_auth/js_sdk/config/v1/";

    @GET(configPath)
    Call<String> getConfig(@QueryMap Map<String, String> params);
}
