package com.bytedance.ttgame.channel.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer to the Yingyongbao pay notice (INoticeApi): code 0 is accepted; data tells
 * whether the notice must be sent again (PayNoticeSender reads code, data and need_re_notify).
 */
public class EmptyResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("need_re_notify")
        public boolean need_re_notify;
    }
}
