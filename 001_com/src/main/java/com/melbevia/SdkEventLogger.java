/*
 * Sends named analytics events for login and purchase steps through the SDK core log sender. Each
 * method builds a fresh JSON object of extra parameters and passes it with a fixed event name;
 * nullable login-way and flag values become empty strings. Purchase events share one builder that
 * reads the role, product, VIP level and server from the pay info. Success and failure events then
 * copy a caller map over that object. In the CN build flavor, purchase events also carry
 * growth_deepevent = 1.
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

public class SdkEventLogger {

    public static void logLoginCall() {
        JSONObject extraParams = new JSONObject();
        // An empty object is sent, so the event carries only its name.
        SdkCoreData.getInstance().sendLog("login_call",extraParams);
    }

    public static void logLogin(String loginWay) {
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("login_way",loginWay);
            // sendLog is inside the try, so if a put threw, no login event would be sent.
            SdkCoreData.getInstance().sendLog("login",extraParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void logLoginWithFastFlag(@Nullable String value, @Nullable String fastFlag) {
        JSONObject extraParams = new JSONObject();
        try {
            // is_fast_login is sent as the given string, and null becomes an empty string.
            extraParams.put("is_fast_login", fastFlag==null?"":fastFlag);
            extraParams.put("login_way", value == null ? "" : value);
            SdkCoreData.getInstance().sendLog("login", extraParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginSuccess(@Nullable String eventValue) {
        JSONObject extraParams = new JSONObject();
        try {
            // growth_deepevent 1 is set on every login success, whatever the flavor.
            extraParams.put("growth_deepevent", 1);
            extraParams.put("login_way", eventValue == null ? "" : eventValue);
            SdkCoreData.getInstance().sendLog("login_success", extraParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginFail(@Nullable String loginWay, int errorCode, String errorMsg) {
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("login_way",loginWay==null?"":loginWay);
            // The code is sent as text, for example -5 becomes "-5".
            extraParams.put("error_code", String.valueOf(errorCode));
            extraParams.put("error_msg", errorMsg);
            SdkCoreData.getInstance().sendLog("login_fail", extraParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginChannelSuccess() {
        final JSONObject extraParams = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_channel_success", extraParams);
    }

    public static void logLoginChannelFail(int errorCode, String errorMsg) {
        final JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("error_code", Integer.toString(errorCode));
            extraParams.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the login methods, sendLog runs after the try, so the event is sent even if a put
        // fails.
        SdkCoreData.getInstance().sendLog("login_channel_fail", extraParams);
    }

    /**
     * Sends the same event as logLoginChannelFail, for callers whose code is already a string.
     */
    public static void logLoginChannelFailByCode(String errorCode,String errorMsg){
        final JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("error_code", errorCode);
            extraParams.put("error_msg", errorMsg);
        }catch (JSONException e){
            e.printStackTrace();
        }
        SdkCoreData.getInstance().sendLog("login_channel_fail",extraParams);
    }


    public static void logPurchaseStart(RocketPayInfo rocketPayInfo) {
        final JSONObject jsonObject = buildPurchaseJson(rocketPayInfo);
        // Only the CN flavor marks start_purchase as a deep event.
        if(FlavorUtilKt.isCnFlavor()){
            try {
                jsonObject.put("growth_deepevent",1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SdkCoreData.getInstance().sendLog("start_purchase", jsonObject);
    }

    public static void logPurchaseSuccess(RocketPayInfo rocketPayInfo, HashMap<String, Object> params) {
        // The flag is written into the caller's own map, so the caller sees growth_deepevent
        // afterwards; with a null map no flag is added, even in the CN flavor.
        if(params!=null && FlavorUtilKt.isCnFlavor()){
            params.put("growth_deepevent",1);
        }
        JSONObject jsonObject = buildPurchaseJson(rocketPayInfo);
        // Map entries are put after the base fields, so a map key such as role_id replaces the
        // built value.
        jsonObject = mergeExtraParams(jsonObject, params);
        SdkCoreData.getInstance().sendLog("purchase_success", jsonObject);
    }

    public static void logPurchaseFail(RocketPayInfo rocketPayInfo, HashMap<String, Object> params) {
        if(params!=null && FlavorUtilKt.isCnFlavor()){
            params.put("growth_deepevent",1);
        }
        JSONObject jsonObject = buildPurchaseJson(rocketPayInfo);
        jsonObject = mergeExtraParams(jsonObject, params);
        SdkCoreData.getInstance().sendLog("purchase_fail", jsonObject);
    }

    private static JSONObject buildPurchaseJson(RocketPayInfo rocketPayInfo) {
        final JSONObject purchaseInfo = new JSONObject();
        try {
            purchaseInfo.put("role_id", rocketPayInfo.getRoleId());
            // The currency is fixed, and the channel product id and pay type are always sent
            // empty.
            purchaseInfo.put("currency", "rmb");
            purchaseInfo.put("game_product_id", rocketPayInfo.getProductId());
            purchaseInfo.put("channel_product_id", "");
            purchaseInfo.put("pay_type", "");
            purchaseInfo.put("vip_level", String.valueOf(rocketPayInfo.getRoleVipLevel()));
            purchaseInfo.put("server_id", rocketPayInfo.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return purchaseInfo;
    }

    /**
     * Returns the same object it was given. A null map leaves it unchanged, and a failed put
     * stops the merge and returns the object as built so far.
     */
    private static JSONObject mergeExtraParams(JSONObject jsonObject, HashMap<String, Object> extraParamsMap) {
        try {
            if (null != extraParamsMap) {
                for (Map.Entry<String, Object> entry : extraParamsMap.entrySet()) {
                    String eventKey = entry.getKey();
                    Object value = entry.getValue();
                    // A null value removes the key from the JSON instead of storing null.
                    jsonObject.put(eventKey, value);
                }
                return jsonObject;
            } else {
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
}
