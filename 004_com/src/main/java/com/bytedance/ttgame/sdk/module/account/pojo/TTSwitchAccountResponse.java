package com.bytedance.ttgame.sdk.module.account.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a switch-account call: message "success", or an error code and its
 * description in data.
 */
public class TTSwitchAccountResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("error_code")
        public int error_code;
        @SerializedName("description")
        public String description;
    }
}
