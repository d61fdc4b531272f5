package com.bytedance.ttgame.channel.account.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the identity check answer: {code, message, data:{is_verified, is_adult}}.
 */
@Keep
public class VerifyResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public VerifyData data;

    public boolean isSuccess() {
        return code == 0;
    }

    @Keep
    public static class VerifyData {
        @SerializedName("is_verified")
        public boolean isVerified;
        @SerializedName("is_adult")
        public boolean isAdult;
    }
}
