package com.bytedance.ttgame.channel.account.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the identity check answer: {code, message} (its data is not read).
 */
@Keep
public class VerifyResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
