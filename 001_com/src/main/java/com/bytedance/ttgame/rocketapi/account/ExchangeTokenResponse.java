package com.bytedance.ttgame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer to a login-code exchange; code 0 is success.
 */
public class ExchangeTokenResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ExchangeData data;

    public boolean isSuccess() {
        return code == 0;
    }
}
