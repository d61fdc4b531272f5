package com.bytedance.ttgame.channel.pay

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 斗鱼支付下单接口的数据模型
 */
@Keep
data class DouyuOrderInfo(@SerializedName("order_id") val orderId: String,
                          @SerializedName("area_id") val areaId: String,
                          @SerializedName("role_name") val roleName: String,
                          @SerializedName("title") val title: String,
                          @SerializedName("amount") val amount: String,
                          @SerializedName("sign") val sign: String,
                          @SerializedName("callback") val callback: String)
