/*
 * Gson model of an order-creation result, with each field filled from the JSON key named in its
 * annotation.
 */
package com.bytedance.ttgame.channel.pay;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ParseCreateOrderInfo {

    @SerializedName("orderId")
    public String orderId;
    /**
     * Int and boolean fields stay 0 or false when their key is absent, so the field alone cannot
     * tell a missing price from a price of zero.
     */
    @SerializedName("price")
    public int price;
    @SerializedName("priceCoin")
    public int priceCoin;
    @SerializedName("productName")
    public String productName;
    @SerializedName("zoneId")
    public String zoneId;
    @SerializedName("balanceCoin")
    public int balanceCoin;
    @SerializedName("balance")
    public int balance;
    @SerializedName("isCanChange")
    public boolean isCanChange;
    // The Coolpad store's order (007 PayHelper) reads these.
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("openId")
    public String openId;
    @SerializedName("payKey")
    public String payKey;
    @SerializedName("point")
    public int point;
    @SerializedName("cpOrderId")
    public String cpOrderId;

}
