/*
 * Builds the JSON payloads of login, channel-login and purchase analytics events and hands each
 * one to SdkCoreData.sendLog under a fixed event name. Nullable string fields are replaced by
 * empty strings. The growth_deepevent flag is added to login success and, on the CN flavor, to
 * purchase events. Purchase events share one base payload from buildPurchaseJson, into which an
 * optional extra map is merged.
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

public class SdkEventReporter {
    public static void reportLoginCall() {
        JSONObject json = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_call", json);
    }

    /**
     * Here sendLog is inside the try, so it is skipped if a put throws, unlike the channel failure
     * methods, which send after the catch.
     */
    public static void reportLogin(String loginWay) {
        JSONObject json = new JSONObject();
        try {
            json.put("login_way", loginWay);
            SdkCoreData.getInstance().sendLog("login", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginWithFastFlag(@Nullable String loginWay, @Nullable String isFastLogin) {
        JSONObject json = new JSONObject();
        try {
            json.put("is_fast_login", isFastLogin == null ? "" : isFastLogin);
            json.put("login_way", loginWay == null ? "" : loginWay);
            SdkCoreData.getInstance().sendLog("login", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginSuccess(@Nullable String loginWay) {
        JSONObject json = new JSONObject();
        try {
            json.put("growth_deepevent", 1);  // 标记深度埋点
            json.put("login_way", loginWay == null ? "" : loginWay);
            SdkCoreData.getInstance().sendLog("login_success", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginFail(@Nullable String loginWay, int code, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("login_way", loginWay == null ? "" : loginWay);
            // The code is sent as a string, so 1001 becomes "1001"; a null errorMsg drops the
            // error_msg key.
            json.put("error_code", String.valueOf(code));
            json.put("error_msg", errorMsg);
            SdkCoreData.getInstance().sendLog("login_fail", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportChannelLoginSuccess() {
        JSONObject json = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_channel_success", json);
    }

    public static void reportChannelLoginFail(int code, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", Integer.toString(code));
            json.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkCoreData.getInstance().sendLog("login_channel_fail", json);
    }

    /**
     * Same login_channel_fail event as reportChannelLoginFail, but takes a code already in string
     * form and sends it unchanged.
     */
    public static void reportChannelLoginFailRaw(String code, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", code);
            json.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkCoreData.getInstance().sendLog("login_channel_fail", json);
    }

    public static void reportStartPurchase(RocketPayInfo info) {
        JSONObject json = buildPurchaseJson(info);
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                json.put("growth_deepevent", 1);  // 标记深度埋点
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SdkCoreData.getInstance().sendLog("start_purchase", json);
    }

    public static void reportPurchaseSuccess(RocketPayInfo info, @Nullable HashMap<String, Object> extra) {
        // The flag is written into the caller's map, so it is still there after the call; with a
        // null map the event gets no flag, even on the CN flavor.
        if (extra != null && FlavorUtilKt.isCnFlavor()) {
            extra.put("growth_deepevent", 1); // 标记深度埋点
        }
        SdkCoreData.getInstance().sendLog("purchase_success", mergeMapIntoJson(buildPurchaseJson(info), extra));
    }

    public static void reportPurchaseFail(RocketPayInfo info, @Nullable HashMap<String, Object> extra) {
        if (extra != null && FlavorUtilKt.isCnFlavor()) {
            extra.put("growth_deepevent", 1); // 标记深度埋点
        }
        SdkCoreData.getInstance().sendLog("purchase_fail", mergeMapIntoJson(buildPurchaseJson(info), extra));
    }

    /**
     * Currency is fixed to rmb, channel_product_id and pay_type are empty and vip_level is
     * stringified; if info is null the first getter throws inside the try, so an empty object is
     * returned.
     */
    private static JSONObject buildPurchaseJson(RocketPayInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("role_id", info.getRoleId());
            json.put("currency", "rmb");
            json.put("game_product_id", info.getProductId());
            json.put("channel_product_id", "");
            json.put("pay_type", "");
            json.put("vip_level", String.valueOf(info.getRoleVipLevel()));
            json.put("server_id", info.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Map entries overwrite keys of the same name: merging {"pay_type":"wx"} into a base payload
     * replaces its empty pay_type with "wx".
     */
    private static JSONObject mergeMapIntoJson(JSONObject json, @Nullable HashMap<String, Object> extraMap) {
        try {
            if (extraMap != null) {
                for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                    // A null map value removes that key from the payload, as JSONObject.put with
                    // null does.
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when put throws, e.g. on a NaN or infinite Double value; sendLog then
        // receives the object as built so far.
        return json;
    }
}
