/*
 * Holds the appid and appkey pair, which Gson maps from JSON under those keys.
 */
package com.bytedance.ttgame.channel

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DouyuConfig(@SerializedName("appid") val appID: String,
                       @SerializedName("appkey") val appKey: String)
