// Stand-in for Tencent YSDK (no network, no screens). Sign-in answers the listener at once with a
// record built from its input (the platform and the app's package); recharge answers "unpaid"
// (payState cancelled) and nothing is charged.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public final class YSDKApi {
    private static String packageName = "";
    private static UserListener userListener;
    private static UserLoginRet record;

    private YSDKApi() {
    }

    public static void onCreate(Activity activity) {
        packageName = activity.getPackageName();
    }

    public static void handleIntent(Intent intent) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        ret.open_id = platform.name().toLowerCase() + "_" + Integer.toHexString(packageName.hashCode());
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = "pfkey_" + ret.open_id;
        ret.accessToken = "access_" + ret.open_id;
        ret.payToken = "pay_" + ret.open_id;
        record = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    /** Copies the current sign-in record into ret; with nobody signed in, flag stays 3100. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 3100;
            ret.platform = ePlatform.None.val();
            return ret.platform;
        }
        ret.ret = record.ret;
        ret.flag = record.flag;
        ret.msg = record.msg;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.accessToken = record.getAccessToken();
        ret.payToken = record.getPayToken();
        return ret.platform;
    }

    public static void logout() {
        record = null;
    }

    /** Answers false (no local account to switch to) when nobody is signed in. */
    public static boolean switchUser(boolean useLocalAccount) {
        return useLocalAccount && record != null;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExtInfo, PayListener listener) {
        PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = PayRet.PAYSTATE_PAYCANCEL;
        ret.msg = "unpaid";
        if (listener != null) {
            listener.OnPayNotify(ret);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
