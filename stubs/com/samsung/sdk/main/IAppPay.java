// Stand-in for the Samsung store SDK (no network, no screens). Sign-in answers "not initialized"
// (-1) at once: only the store's Channel copy (not built) initializes the SDK; pay answers
// "unpaid" (code 2, cancelled) and nothing is charged.
package com.samsung.sdk.main;

import android.app.Activity;

import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.interfaces.callback.IPayResultCallback;

public final class IAppPay {
    public static final int PAY_CANCELLED = 2;

    private IAppPay() {
    }

    public static void startLogin(Activity activity, String signParam, ILoginResultCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onFaild("-1", "not initialized");
    }

    public static void startPay(Activity activity, String signParam, String extra, IPayResultCallback callback) {
        if (callback != null) {
            callback.onPayResult(PAY_CANCELLED, null, "unpaid");
        }
    }
}
