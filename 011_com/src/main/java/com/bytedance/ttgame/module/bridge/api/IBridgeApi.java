package com.bytedance.ttgame.module.bridge.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo;

public interface IBridgeApi {

    /**
     * Fetches the domains whose pages may use the bridge; path is resolved against the base URL.
     */
    @GET
    Call<WhiteListInfo> fetchBridgeWhiteList(@AddCommonParam boolean needCommonParam, @Url String path);

}
