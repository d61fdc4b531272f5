package com.bytedance.ttgame.channel.pay;

import com.google.gson.annotations.SerializedName;
import com.melbevia.PayHandler;

/**
 * The server's order for the Baidu store, read from its JSON.
 */
public class CreateOrderInfo {
    @SerializedName(PayHandler.OUT_TRADE_NO_KEY)
    public String outTradeNo;
    @SerializedName(PayHandler.PRODUCT_NAME_KEY)
    public String productName;
    @SerializedName(PayHandler.AMOUNT_KEY)
    public String amount;
}
