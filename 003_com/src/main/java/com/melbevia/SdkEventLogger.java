/*
 * Sends login and purchase analytics events through SdkCoreData.sendLog, each as a JSON object
 * under an event name. Login methods fill login_way and error fields. Purchase methods start from
 * buildPurchaseParams, add a growth_deepevent flag when FlavorUtilKt.isCnFlavor() is true, and
 * overlay caller extras through mergeParams. JSON errors are caught and printed rather than
 * thrown.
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkEventLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logLoginCall() {
        if (PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 4048).isSupported) {
            return;
        }
        // The event carries no fields; only its name is reported.
        JSONObject jsonObject = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_call", jsonObject);
    }

    public static void logLogin(String type) {
        if (PatchProxy.proxy(new Object[]{type},
                null, changeQuickRedirect, true, 4049).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null type
            // sends a login event with no login_way field.
            jsonObject.put("login_way", type);
            SdkCoreData.getInstance().sendLog("login", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logFastLogin(@Nullable String type,
                                    @Nullable String fastlogin) {
        if (PatchProxy.proxy(new Object[]{type, fastlogin},
                null, changeQuickRedirect, true, 4050).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Null arguments become empty strings, so both keys are always present, unlike in
            // logLogin.
            jsonObject.put("is_fast_login", fastlogin == null ? "" : fastlogin);
            jsonObject.put("login_way", type == null ? "" : type);
            SdkCoreData.getInstance().sendLog("login", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginSuccess(@Nullable String type) {
        if (PatchProxy.proxy(new Object[]{type},
                null, changeQuickRedirect, true, 4051).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The flag value 1 is sent on every login_success whatever the flavor, unlike in the
            // purchase events.
            jsonObject.put("growth_deepevent", 1);
            jsonObject.put("login_way", type == null ? "" : type);
            SdkCoreData.getInstance().sendLog("login_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginFail(@Nullable String type, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(code), msg},
                null, changeQuickRedirect, true, 4052).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", type == null ? "" : type);
            // The code goes out as text, so -2 becomes "-2"; a null msg leaves error_msg out.
            jsonObject.put("error_code", String.valueOf(code));
            jsonObject.put("error_msg", msg);
            SdkCoreData.getInstance().sendLog("login_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logLoginChannelSuccess() {
        if (PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 4053).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        SdkCoreData.getInstance().sendLog("login_channel_success", jsonObject);
    }

    public static void logLoginChannelFail(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg},
                null, changeQuickRedirect, true, 4054).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", Integer.toString(code));
            jsonObject.put("error_msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // sendLog sits after the try, so the event is sent even if a put fails, with whatever
        // fields were already added.
        SdkCoreData.getInstance().sendLog("login_channel_fail", jsonObject);
    }

    public static void logLoginChannelFailCode(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg},
                null, changeQuickRedirect, true, 4055).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike logLoginChannelFail, the code is passed through as a string, so a null code
            // drops the error_code key.
            jsonObject.put("error_code", code);
            jsonObject.put("error_msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkCoreData.getInstance().sendLog("login_channel_fail", jsonObject);
    }


    /*************************** pay **************************/
    public static void logStartPurchase(RocketPayInfo payInfo) {
        if (PatchProxy.proxy(new Object[]{payInfo},
                null, changeQuickRedirect, true, 4056).isSupported) {
            return;
        }
        JSONObject jsonObject = buildPurchaseParams(payInfo);
        // The flag is added only when isCnFlavor() is true; otherwise start_purchase carries just
        // the base fields.
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                jsonObject.put("growth_deepevent", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SdkCoreData.getInstance().sendLog("start_purchase", jsonObject);
    }

    public static void logPurchaseSuccess(RocketPayInfo payInfo, HashMap<String, Object> extraParams) {
        if (PatchProxy.proxy(new Object[]{payInfo, extraParams},
                null, changeQuickRedirect, true, 4057).isSupported) {
            return;
        }
        // The flag is written into the caller's own map, so the caller sees growth_deepevent
        // afterwards; with a null map no flag is sent even when isCnFlavor() is true.
        if (extraParams != null && FlavorUtilKt.isCnFlavor()) {
            extraParams.put("growth_deepevent", 1);
        }
        JSONObject params = mergeParams(buildPurchaseParams(payInfo), extraParams);
        SdkCoreData.getInstance().sendLog("purchase_success", params);
    }

    public static void logPurchaseFail(RocketPayInfo payInfo, HashMap<String, Object> extraParams) {
        if (PatchProxy.proxy(new Object[]{payInfo, extraParams},
                null, changeQuickRedirect, true, 4058).isSupported) {
            return;
        }
        if (extraParams != null && FlavorUtilKt.isCnFlavor()) {
            extraParams.put("growth_deepevent", 1);
        }
        JSONObject params = mergeParams(buildPurchaseParams(payInfo), extraParams);
        SdkCoreData.getInstance().sendLog("purchase_fail", params);
    }

    /**
     * Currency is fixed at "rmb", and channel_product_id and pay_type are always empty strings;
     * the vip level goes out as text, so 3 becomes "3".
     */
    private static JSONObject buildPurchaseParams(RocketPayInfo payInfo) {
        Object _result = PatchProxy.proxy(new Object[]{payInfo},
                null, changeQuickRedirect, true, 4059);
        if (((PatchProxyResult) _result).isSupported) {
            return (JSONObject) ((PatchProxyResult) _result).result;
        }
        JSONObject params = new JSONObject();
        // A null payInfo throws a NullPointerException on the first put; the catch below turns
        // that into an empty object being returned.
        try {
            params.put("role_id", payInfo.getRoleId());
            params.put("currency", "rmb");
            params.put("game_product_id", payInfo.getProductId());
            params.put("channel_product_id", "");
            params.put("pay_type", "");
            params.put("vip_level", String.valueOf(payInfo.getRoleVipLevel()));
            params.put("server_id", payInfo.getServerId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Extra entries are copied over the base ones, so an extra "role_id" replaces the one taken
     * from payInfo. A null map returns params unchanged. Any exception while copying stops the copy
     * and returns the partial object.
     */
    private static JSONObject mergeParams(JSONObject      params,
                                          HashMap<String, Object> extraParams) {
        Object _result = PatchProxy.proxy(new Object[]{params, extraParams},
                null, changeQuickRedirect, true,
                4060);
        if (((PatchProxyResult) _result).isSupported) {
            return (JSONObject) ((PatchProxyResult) _result).result;
        }
        try {
            if (extraParams != null) {
                Iterator _it = extraParams.entrySet().iterator();

                while (_it.hasNext()) {
                    Map.Entry<String, Object> entry = (Map.Entry) _it.next();
                    params.put(entry.getKey(), entry.getValue());
                }
            }

            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return params;
        }
    }

}
