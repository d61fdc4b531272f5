package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

/**
 * Starts a purchase. The result arrives through rocketCallback, not as a return value.
 */
public interface PurchaseHandler {

    /**
     * 支付
     *
     * @param context        Context
     * @param rocketPayInfo  支付参数
     * @param rocketCallback 支付回调
     */
    void startPurchase(final Context context, PurchaseRequest rocketPayInfo, final ICallback<RocketPayResult> rocketCallback);
}
