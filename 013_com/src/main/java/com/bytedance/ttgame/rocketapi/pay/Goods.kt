/*
 * Product record that Gson reads from JSON, with each field bound to a snake_case key by
 * @SerializedName and activities holding a list of ActivityProduct. All fields are nullable vars,
 * so a missing key leaves null.
 */
package com.bytedance.ttgame.rocketapi.pay

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and field names through code shrinking, which Gson's reflection relies on.
 */
@Keep
data class Goods(
        @SerializedName("aid")
        var aid: String?,
        @SerializedName("product_id")
        var productId: String?,
        @SerializedName("product_name")
        var productName: String?,
        @SerializedName("price")
        var price: Long?,
        @SerializedName("price_desc")
        var priceDesc: String?,
        @SerializedName("currency_type")
        var currencyType: String?,
        @SerializedName("goods_type")
        var goodsType: Int?,
        @SerializedName("status")
        var status: Int?,
        @SerializedName("create_time")
        var createTime: Long?,
        @SerializedName("update_time")
        var updateTime: Long?,
        @SerializedName("activities")
        var activityProducts: List<ActivityProduct>?
)
