// Stand-in for Tencent YSDK (no network, no screens). Recharge answers "unpaid" (payState
// cancelled) and nothing is charged.
package com.tencent.ysdk.api;

import android.app.Activity;

import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

public final class YSDKApi {
    private YSDKApi() {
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

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
