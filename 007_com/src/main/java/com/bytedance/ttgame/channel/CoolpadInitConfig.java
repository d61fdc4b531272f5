/*
 * Holds the channel's init settings, read by Gson from the `app_id`, `app_key` and `pay_style`
 * keys.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CoolpadInitConfig {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_key")
    public String appKey;
    @SerializedName("pay_style")
    public int payStyle;
}
