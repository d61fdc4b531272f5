/*
 * Turns login and purchase steps into analytics events by building a small JSON object and passing
 * it, with a fixed event name, to SdkCoreData.sendLog. Login events reuse the key names from
 * LoginMonitorLogger, so both kinds of logging label login way, error code and message the same
 * way. Purchase events share one field set from buildPurchaseJson; success and failure also merge
 * in the caller's extra map, and a "growth_deepevent" flag of 1 is added on the CN flavor.
 */
package com.melbevia;

import android.support.annotation.Nullable;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportLoginCall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4039).isSupported) {
            return;
        }
        SdkCoreData.getInstance().sendLog("login_call", new JSONObject());
    }

    public static void reportLogin(String loginWay) {
        if (PatchProxy.proxy(new Object[]{loginWay}, null, changeQuickRedirect, true, 4040).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(LoginMonitorLogger.KEY_LOGIN_WAY, loginWay);
            // sendLog sits inside the try, so an exception while filling the JSON skips the event
            // completely.
            SdkCoreData.getInstance().sendLog("login", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginWithFastFlag(@Nullable String loginWay, @Nullable String fastFlag) {
        if (PatchProxy.proxy(new Object[]{loginWay, fastFlag}, null, changeQuickRedirect, true, 4041).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // Nulls become "" so both keys are always present; for example, (null, null) sends
            // {"is_fast_login":"","login_way":""}.
            if (fastFlag == null) {
                fastFlag = "";
            }
            extra.put("is_fast_login", fastFlag);
            if (loginWay == null) {
                loginWay = "";
            }
            extra.put(LoginMonitorLogger.KEY_LOGIN_WAY, loginWay);
            SdkCoreData.getInstance().sendLog("login", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginSuccess(@Nullable String loginWay) {
        if (PatchProxy.proxy(new Object[]{loginWay}, null, changeQuickRedirect, true, 4042).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // The login_success event always carries growth_deepevent 1, whatever the flavor.
            extra.put("growth_deepevent", 1);
            if (loginWay == null) {
                loginWay = "";
            }
            extra.put(LoginMonitorLogger.KEY_LOGIN_WAY, loginWay);
            SdkCoreData.getInstance().sendLog("login_success", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginFail(@Nullable String loginWay, int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{loginWay, new Integer(errorCode), msg}, null, changeQuickRedirect, true, 4043).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            if (loginWay == null) {
                loginWay = "";
            }
            extra.put(LoginMonitorLogger.KEY_LOGIN_WAY, loginWay);
            // The error code is sent as a string, so -103 becomes "-103"; a null msg is dropped
            // from the JSON by org.json.
            extra.put(LoginMonitorLogger.ERROR_CODE, String.valueOf(errorCode));
            extra.put(LoginMonitorLogger.KEY_ERROR_MSG, msg);
            SdkCoreData.getInstance().sendLog("login_fail", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginChannelSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4044).isSupported) {
            return;
        }
        SdkCoreData.getInstance().sendLog("login_channel_success", new JSONObject());
    }

    public static void reportLoginChannelFail(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, null, changeQuickRedirect, true, 4045).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(LoginMonitorLogger.ERROR_CODE, Integer.toString(errorCode));
            extra.put(LoginMonitorLogger.KEY_ERROR_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the login events, sendLog is outside the try, so the event goes out even if a put
        // throws.
        SdkCoreData.getInstance().sendLog("login_channel_fail", extra);
    }

    /**
     * Same event as reportLoginChannelFail, for callers whose error code is already a string; it
     * is put as given, with no conversion.
     */
    public static void reportLoginChannelFailText(String errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{errorCode, msg}, null, changeQuickRedirect, true, 4046).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put(LoginMonitorLogger.ERROR_CODE, errorCode);
            extra.put(LoginMonitorLogger.KEY_ERROR_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkCoreData.getInstance().sendLog("login_channel_fail", extra);
    }

    public static void reportStartPurchase(RocketPayInfo rocketPayInfo) {
        if (PatchProxy.proxy(new Object[]{rocketPayInfo}, null, changeQuickRedirect, true, 4047).isSupported) {
            return;
        }
        JSONObject extra = buildPurchaseJson(rocketPayInfo);
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                // On the CN flavor the flag is added to the purchase JSON itself, because
                // start_purchase has no extra map.
                extra.put("growth_deepevent", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SdkCoreData.getInstance().sendLog("start_purchase", extra);
    }

    public static void reportPurchaseSuccess(RocketPayInfo rocketPayInfo, HashMap<String, Object> sdkExtra) {
        if (PatchProxy.proxy(new Object[]{rocketPayInfo, sdkExtra}, null, changeQuickRedirect, true, 4048).isSupported) {
            return;
        }
        // The flag is written into the caller's own map, so the caller sees the change; with a
        // null map the flag is not sent at all.
        if (sdkExtra != null && FlavorUtilKt.isCnFlavor()) {
            sdkExtra.put("growth_deepevent", 1);
        }
        SdkCoreData.getInstance().sendLog("purchase_success", mergeExtras(buildPurchaseJson(rocketPayInfo), sdkExtra));
    }

    public static void reportPurchaseFail(RocketPayInfo rocketPayInfo, HashMap<String, Object> sdkExtra) {
        if (PatchProxy.proxy(new Object[]{rocketPayInfo, sdkExtra}, null, changeQuickRedirect, true, 4049).isSupported) {
            return;
        }
        if (sdkExtra != null && FlavorUtilKt.isCnFlavor()) {
            sdkExtra.put("growth_deepevent", 1);
        }
        SdkCoreData.getInstance().sendLog("purchase_fail", mergeExtras(buildPurchaseJson(rocketPayInfo), sdkExtra));
    }

    private static JSONObject buildPurchaseJson(RocketPayInfo rocketPayInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rocketPayInfo}, null, changeQuickRedirect, true, 4050);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // currency is fixed at "rmb" and channel_product_id and pay_type are always empty; any
        // exception, such as a null rocketPayInfo on the first getter, stops filling and returns
        // the fields written so far, which is {} in that case.
        JSONObject extra = new JSONObject();
        try {
            extra.put("role_id", rocketPayInfo.getRoleId());
            extra.put("currency", "rmb");
            extra.put("game_product_id", rocketPayInfo.getProductId());
            extra.put("channel_product_id", "");
            extra.put("pay_type", "");
            // The VIP level is turned into a string before it is stored.
            extra.put("vip_level", String.valueOf(rocketPayInfo.getRoleVipLevel()));
            extra.put("server_id", rocketPayInfo.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Writes sdkExtra into base in place, overriding any purchase field with the same key. A null
     * sdkExtra returns base unchanged. If a put throws, the copy stops and base is returned as
     * built so far.
     */
    private static JSONObject mergeExtras(JSONObject base, HashMap<String, Object> sdkExtra) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, sdkExtra}, null, changeQuickRedirect, true, 4051);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            if (sdkExtra != null) {
                for (Map.Entry<String, Object> entry : sdkExtra.entrySet()) {
                    base.put(entry.getKey(), entry.getValue());
                }
            }
            return base;
        } catch (Exception e) {
            e.printStackTrace();
            return base;
        }
    }
}
