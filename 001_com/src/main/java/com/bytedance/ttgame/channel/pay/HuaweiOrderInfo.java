package com.bytedance.ttgame.channel.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Huawei payment fields of an order that the server created and signed, read from the order
 * payload (a JSON object whose keys are the field names).
 */
public class HuaweiOrderInfo {
    public String productName;
    public String productDesc;
    public String applicationID;
    public String requestId;
    public String amount;
    public String serviceCatalog;
    public String merchantName;
    public Integer sdkChannel;
    public String currency;
    public String country;
    public String urlVer;
    public String sign;

    /**
     * Returns null when the payload is not a JSON object.
     */
    public static HuaweiOrderInfo parse(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            HuaweiOrderInfo info = new HuaweiOrderInfo();
            info.productName = json.optString("productName");
            info.productDesc = json.optString("productDesc");
            info.applicationID = json.optString("applicationID");
            info.requestId = json.optString("requestId");
            info.amount = json.optString("amount");
            info.serviceCatalog = json.optString("serviceCatalog");
            info.merchantName = json.optString("merchantName");
            info.sdkChannel = json.has("sdkChannel") ? json.getInt("sdkChannel") : null;
            info.currency = json.optString("currency");
            info.country = json.optString("country");
            info.urlVer = json.optString("urlVer");
            info.sign = json.optString("sign");
            return info;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
