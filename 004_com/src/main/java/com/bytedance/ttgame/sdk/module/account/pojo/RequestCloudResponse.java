package com.bytedance.ttgame.sdk.module.account.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the cloud settings answer: {code, message, data}.
 */
@Keep
public class RequestCloudResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public RequestCloudData data;
}
