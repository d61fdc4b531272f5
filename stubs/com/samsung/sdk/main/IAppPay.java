// Stand-in for the Samsung store SDK (no network, no screens). Sign-in answers at once with a sign
// value built from its input (the app id given to init and the sign parameter); pay answers
// "unpaid" (code 2, cancelled) and nothing is charged.
package com.samsung.sdk.main;

import android.app.Activity;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class IAppPay {
    public static final int PAY_CANCELLED = 2;

    private static String appId;

    private IAppPay() {
    }

    public static void init(Activity activity, int screenOrientation, String id, String loginWay) {
        appId = id;
    }

    public static void startLogin(Activity activity, String signParam, ILoginResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (appId == null) {
            callback.onFaild("-1", "not initialized");
            return;
        }
        String userId = "ss_" + Integer.toHexString((appId + ":" + signParam).hashCode());
        Map<String, String> userInfo = new HashMap<>();
        userInfo.put("userid", userId);
        callback.onSuccess("appid=" + appId + "&userid=" + userId, userInfo);
    }

    public static void startPay(Activity activity, String signParam, String extra, IPayResultCallback callback) {
        if (callback != null) {
            callback.onPayResult(PAY_CANCELLED, null, "unpaid");
        }
    }
}
