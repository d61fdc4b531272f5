package com.bytedance.ttgame.sdk.module.account.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the account calls: a result code, its message and the account.
 */
public class UserInfoResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public UserInfoData data;
}
