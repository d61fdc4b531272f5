// Stand-in for the Baidu game SDK (no network, no screens). Sign-in answers at once with an
// account built from its input (the app id given to init and the activity's package); pay answers
// "unpaid" (-31, the SDK's pay-failed code) and nothing is charged.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

public final class BDGameSDK {
    public static final int PAY_FAILED = -31;

    private static BDGameSDKSetting setting;
    private static String loginUid;
    private static String accessToken;

    private BDGameSDK() {
    }

    public static void initApplication(Application application) {
    }

    public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> response) {
        setting = sdkSetting;
        boolean ok = sdkSetting != null && sdkSetting.getAppID() > 0;
        if (response != null) {
            response.onResponse(ok ? 0 : -10, ok ? "init success" : "init failed: no app id", null);
        }
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void login(Activity activity, IResponse<Void> response) {
        if (setting == null) {
            if (response != null) {
                response.onResponse(-20, "not initialized", null);
            }
            return;
        }
        loginUid = "bd" + setting.getAppID() + "_" + Integer.toHexString(activity.getPackageName().hashCode());
        accessToken = "token_" + loginUid;
        if (response != null) {
            response.onResponse(0, "login success", null);
        }
    }

    public static boolean isLogined() {
        return loginUid != null;
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void logout() {
        loginUid = null;
        accessToken = null;
    }

    public static void showFloatView(Activity activity) {
    }

    /** The stand-in has no float window, so the account never changes from there. */
    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
    }

    /** The stand-in's session never expires. */
    public static void setSessionInvalidListener(IResponse<Void> listener) {
    }

    public static void pay(Activity activity, PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
        if (response != null) {
            response.onResponse(PAY_FAILED, "unpaid", payOrderInfo);
        }
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        if (listener != null) {
            listener.onGameExit();
        }
    }
}
