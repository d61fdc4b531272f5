// Stand-in for the Coolpad pay SDK (no network, no screens): every payment answers "unpaid".
package com.yulong.android.paysdk.api;

import android.app.Activity;

import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

public class CoolpayApi {
    /** The status of a payment that was not made. */
    public static final int STATUS_UNPAID = -1;

    public void startPay(Activity activity, PayInfo payInfo, CoolYunAccessInfo accessInfo, IPayResult payResult,
                         int payStyle, int screenOrientation) {
        if (payResult != null) {
            payResult.onResult(new CoolPayResult(STATUS_UNPAID, "unpaid"));
        }
    }
}
