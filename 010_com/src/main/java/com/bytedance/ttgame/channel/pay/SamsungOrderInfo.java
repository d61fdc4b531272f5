package com.bytedance.ttgame.channel.pay;

import com.google.gson.Gson;
import com.melbevia.Base64Util;

/**
 * The server's order for the Samsung store: Base64 of its JSON, as for the other stores.
 */
public class SamsungOrderInfo {
    public String transid;
    public String appid;
    public String price;

    /**
     * Returns null for null input and for any decode or Gson failure.
     */
    public static SamsungOrderInfo getOrderInfo(String orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        try {
            return new Gson().fromJson(Base64Util.decodeBase64(orderInfo), SamsungOrderInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
