/*
 * Turns a Base64-wrapped JSON order payload into an object with eleven public String fields. Gson
 * fills these fields by matching keys to field names. getOrderInfo is the only way in from text:
 * it decodes the payload, then parses it. toString writes out every field. Each method first asks
 * PatchProxy and returns its result when isSupported is set.
 */
package com.bytedance.ttgame.channel.pay;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.Base64Util;

/**
 * How to parse it for 360 channels
 */
@Keep
public class QihooOrderInfo {
    /**
     * Redirect hook handed to PatchProxy.proxy at the top of getOrderInfo and toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields are public and also have getters, so callers can read or overwrite them directly.
     * A key absent from the JSON leaves its field null.
     */
    @SerializedName("qihooUserId")
    public String qihooUserId;
    @SerializedName("moneyAmount")
    public String moneyAmount;
    @SerializedName("productName")
    public String productName;
    @SerializedName("productId")
    public String productId;
    @SerializedName("notifyUri")
    public String notifyUri;
    @SerializedName("appName")
    public String appName;
    @SerializedName("appUserName")
    public String appUserName;
    @SerializedName("appUserId")
    public String appUserId;
    @SerializedName("tokenId")
    public String tokenId;
    @SerializedName("orderToken")
    public String orderToken;
    @SerializedName("appOrderId")
    public String appOrderId;

    public String getQihooUserId() {
        return qihooUserId;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getNotifyUri() {
        return notifyUri;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    /**
     * Returns null for null input and for any failure in Base64Util.decodeBase64 or Gson. Callers cannot tell
     * absent input from malformed input.
     */
    public static QihooOrderInfo getOrderInfo(String orderInfo) {
        // When PatchProxy reports isSupported, its result replaces the rest of this method,
        // including the null check and decoding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfo}, null, changeQuickRedirect, true, 4103);
        if (result.isSupported) {
            return (QihooOrderInfo) result.result;
        }
        try {
            // Checked before Base64Util.decodeBase64 so that null input never reaches it.
            if (null == orderInfo)
                return null;
            // Decoding comes first because the payload is Base64 text, not JSON. An exception
            // thrown here is handled by the same catch as a parse failure.
            String newJsonStr = Base64Util.decodeBase64(orderInfo);
            // The text returned by Base64Util.decodeBase64, not the raw argument, is what Gson parses.
            return new Gson().fromJson(newJsonStr, QihooOrderInfo.class);
        } catch (Exception e) {
            // Every exception is printed and swallowed, so the caller only ever sees null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // As in getOrderInfo, a supported PatchProxy result is returned in place of the built
        // string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Values are joined without quotes, so null prints as null. Example: with qihooUserId null
        // and moneyAmount "100", the output begins QihooOrderInfo{qihooUserId=null,
        // moneyAmount=100.
        return "QihooOrderInfo{" +
                "qihooUserId=" + qihooUserId +
                ", moneyAmount=" + moneyAmount +
                ", productName=" + productName +
                ", productId=" + productId +
                ", notifyUri=" + notifyUri +
                ", appName=" + appName +
                ", appUserName=" + appUserName +
                ", appUserId=" + appUserId +
                ", tokenId=" + tokenId +
                ", orderToken=" + orderToken +
                ", appOrderId=" + appOrderId +
                '}';
    }
}
