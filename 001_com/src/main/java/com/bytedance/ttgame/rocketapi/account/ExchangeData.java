package com.bytedance.ttgame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

public class ExchangeData {

    @SerializedName("sdk_open_id")
    public String sdkOpenId;

    @SerializedName("access_token")
    public String accessToken;
}
