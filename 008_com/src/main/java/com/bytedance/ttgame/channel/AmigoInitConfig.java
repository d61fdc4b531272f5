/*
 * Gson-mapped channel setting holding the api_key value, kept by @Keep.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AmigoInitConfig {
    @SerializedName("api_key")
    public String apiKey;
}
