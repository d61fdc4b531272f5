// Stand-in for the Baidu game SDK (no network, no screens). Pay answers "unpaid" (-31, the SDK's
// pay-failed code) and nothing is charged.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

public final class BDGameSDK {
    public static final int PAY_FAILED = -31;

    private BDGameSDK() {
    }

    public static void pay(Activity activity, PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
        if (response != null) {
            response.onResponse(PAY_FAILED, "unpaid", payOrderInfo);
        }
    }
}
