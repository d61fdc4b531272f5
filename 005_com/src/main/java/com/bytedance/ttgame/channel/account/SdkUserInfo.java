package com.bytedance.ttgame.channel.account;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the account login and logout answers: {code, message, data}.
 */
@Keep
public class SdkUserInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserSdkData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserSdkData getData() {
        return data;
    }
}
