/*
 * Static helpers that turn login, channel login and purchase outcomes into JSON payloads and send
 * each as a named event through SdkCoreData.sendLog. Purchase helpers start from a shared pay info
 * object and then add the caller's extra map, and the CN flavor adds growth_deepevent = 1 to
 * purchase events. The login helpers send inside their try, so they drop the event on a
 * JSONException. The channel failure and purchase helpers send whatever was built.
 */
package com.melbevia;

import android.support.annotation.Nullable;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEventLogger {
    public static void logLoginCall() {
        JSONObject jsonObject = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_call", jsonObject);
    }

    public static void logLogin(String loginWay) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", loginWay);
            // A null loginWay writes no login_way key, because org.json's put removes the mapping
            // for a null value.
            SdkCoreData.getInstance().sendLog("login", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginWithFastFlag(@Nullable  String loginWay, @Nullable String isFastLogin) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Nulls become "", so both keys are always present, unlike in logLogin.
            jsonObject.put("is_fast_login", isFastLogin == null ? "" :isFastLogin);
            jsonObject.put("login_way", loginWay == null ? "" : loginWay);
            SdkCoreData.getInstance().sendLog("login", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginSuccessEvent(@Nullable String loginWay) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The flag is sent as the number 1 in every flavor here, unlike in the purchase
            // helpers.
            jsonObject.put("growth_deepevent", 1);
            jsonObject.put("login_way", loginWay == null? "" : loginWay);
            SdkCoreData.getInstance().sendLog("login_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginFailure(@Nullable String loginWay, int errorCode, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", loginWay == null ? "" : loginWay);
            // The code is sent as text, so -103 becomes "-103". A null errorMsg leaves error_msg
            // out.
            jsonObject.put("error_code", String.valueOf(errorCode));
            jsonObject.put("error_msg", errorMsg);
            SdkCoreData.getInstance().sendLog("login_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logChannelLoginSuccess() {
        JSONObject jsonObject = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_channel_success", jsonObject);
    }

    public static void logChannelLoginFailure(int errorCode, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", Integer.toString(errorCode));
            jsonObject.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The send sits outside the try, so the event goes out with whatever keys were put before
        // a failure.
        SdkCoreData.getInstance().sendLog("login_channel_fail", jsonObject);
    }

    public static void logChannelLoginFailureRaw(String errorCode, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkCoreData.getInstance().sendLog("login_channel_fail", jsonObject);
    }

    public static void logStartPurchase(RocketPayInfo payInfo) {
        JSONObject jsonObject = buildPayInfoJson(payInfo);
        // Only the CN flavor marks a purchase start with growth_deepevent = 1.
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                jsonObject.put("growth_deepevent", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        SdkCoreData.getInstance().sendLog("start_purchase", jsonObject);
    }

    public static void logPurchaseSuccess(RocketPayInfo payInfo, HashMap<String, Object> paramsMaps) {
        // The flag goes into the caller's own map, so the caller sees the added key afterward. A
        // null map gets no flag, and the event carries only pay info.
        if (null != paramsMaps && FlavorUtilKt.isCnFlavor()) {
            paramsMaps.put("growth_deepevent", 1);
        }

        SdkCoreData.getInstance().sendLog("purchase_success", mergeMapIntoJson(buildPayInfoJson(payInfo), paramsMaps));
    }

    public static void logPurchaseFail(RocketPayInfo payInfo, HashMap<String, Object> paramsMaps) {
        if (null != paramsMaps && FlavorUtilKt.isCnFlavor()) {
            paramsMaps.put("growth_deepevent", 1);
        }

        SdkCoreData.getInstance().sendLog("purchase_fail", mergeMapIntoJson(buildPayInfoJson(payInfo), paramsMaps));
    }

    /**
     * Currency is always "rmb", channel_product_id and pay_type are empty, and the VIP level is
     * stored as text, so 3 becomes "3". Any exception is caught and the keys put so far are
     * returned, so a null payInfo yields an empty object.
     */
    private static JSONObject buildPayInfoJson(RocketPayInfo payInfo) {
        JSONObject payInfoJsonObj = new JSONObject();
        try {
            payInfoJsonObj.put("role_id", payInfo.getRoleId());
            payInfoJsonObj.put("currency", "rmb");
            payInfoJsonObj.put("game_product_id", payInfo.getProductId());
            payInfoJsonObj.put("channel_product_id", "");
            payInfoJsonObj.put("pay_type", "");
            payInfoJsonObj.put("vip_level", String.valueOf(payInfo.getRoleVipLevel()));
            payInfoJsonObj.put("server_id", payInfo.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payInfoJsonObj;
    }

    /**
     * Returns the object it was given with the map's entries added. A null map returns it
     * unchanged.
     */
    private static JSONObject mergeMapIntoJson(JSONObject jsonObject, HashMap<String, Object> map) {
        try {
            if (null != map) {
                // Map entries overwrite pay info keys of the same name. A failing put, such as a
                // NaN or infinite Double, stops the merge; the entries put so far are kept.
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
