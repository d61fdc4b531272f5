/*
 * Runs a purchase through YSDK and, on success, queues a server notice for the order. pay decodes
 * a Base64 JSON order and either rejects it because the account already has balance coins, or
 * starts a recharge for the price. payWithExtraInfo handles that balance case: it fails with no
 * balance, skips the recharge when the balance covers the price, and otherwise recharges only the
 * shortfall. Each successful charge inserts the order into the local notify table before
 * PayNoticeSender sends the notice, so an unsent notice can be resent later. Every outcome is also
 * logged as a purchase success or failure event.
 */
package com.melbevia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.ttgame.channel.dao.NotifyOrderData;
import com.bytedance.ttgame.channel.pay.ParseCreateOrderInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.pay.ExtraOrderInfo;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.google.gson.Gson;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import game_sdk.packers.rocket_sdk.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PayProcessor {
    public PayProcessor() {

    }

    /**
     * The decoded string is parsed with Gson into ParseCreateOrderInfo, whose fields drive both
     * the balance check and the recharge.
     */
    public void pay(String encodeOrderInfo, final String sdkOpenId, final RocketPayInfo payInfo, final IAccountStatusChangeListener listener, final IPayCallback<RocketPayResult> callback) {

        String parseInfo = Base64Util.decodeBase64(encodeOrderInfo);
        final ParseCreateOrderInfo orderInfo = new Gson().fromJson(parseInfo, ParseCreateOrderInfo.class);


        // Any positive balance rejects the order with -4005. With balanceCoin 30, the caller gets
        // the order details back and is expected to call payWithExtraInfo.
        if (orderInfo.balanceCoin > 0) {
            RocketPayResult result = RocketPayResult.newRocketErrorPayResult(-4005, SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.account_has_balance));
            // ExtraOrderInfo carries every field payWithExtraInfo needs to rebuild the order.
            result.setExtraOrderInfo(new ExtraOrderInfo(orderInfo.orderId, orderInfo.balance, orderInfo.balanceCoin, orderInfo.price, orderInfo.priceCoin, orderInfo.isCanChange, orderInfo.zoneId, orderInfo.productName));
            callback.onFailed(result);
            return;
        }
        startYsdkRecharge(orderInfo, sdkOpenId, payInfo, listener, callback);
    }

    /**
     * Channel-level failure tagged with the game order id; it serves every YSDK error outcome
     * below.
     */
    private RocketPayResult buildChannelErrorResult(int errorCode, String errorMsg, String orderId) {
        RocketPayResult result = RocketPayResult.newChannelErrorPayResult(errorCode, errorMsg);
        result.setGameOrderId(orderId);
        return result;
    }

    private void startYsdkRecharge(final ParseCreateOrderInfo orderInfo, final String sdkOpenId, final RocketPayInfo payInfo, final IAccountStatusChangeListener listener, final IPayCallback<RocketPayResult> callback) {
        // Loads the drawable and encodes it as PNG bytes for the recharge screen; PNG is lossless,
        // so the quality value 100 has no effect.
        Bitmap bit = BitmapFactory.decodeResource(SdkCoreData.getInstance().getAppContext().getResources(), R.drawable.gsdk_money);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] pngBytes = baos.toByteArray();

        // Amount charged is the shortfall: priceCoin 100 with balanceCoin 30 gives "70". From pay,
        // balanceCoin is at most 0 here, so 100 with 0 gives "100".
        String price = String.valueOf(orderInfo.priceCoin - orderInfo.balanceCoin);

        YSDKApi.recharge(orderInfo.zoneId, price,
                orderInfo.isCanChange,
                pngBytes, payInfo.getExtraInfo(),
                new PayListener() {

                    @Override
                    public void OnPayNotify(PayRet payRet) {
                        // ret 0 means the call completed and payState gives the outcome; any other
                        // ret is read through flag instead.
                        if (0 == payRet.ret) {
                            // 状态码,-1表示用户未知，0表示支付成功，1表示取消支付，2表示支付异常
                            switch (payRet.payState) {
                                case -1: {
                                    callback.onFailed(buildChannelErrorResult(4002,"用户支付结果未知", orderInfo.orderId));

                                    reportPayFailure(payRet.payState, "用户支付结果未知", orderInfo, payInfo);
                                    break;
                                }
                                // The game gets onSuccess right away, before the server notice,
                                // whose result only decides whether the stored order is deleted.
                                case 0: {

                                    RocketPayResult result =
                                            RocketPayResult.newSuccessPayResult();
                                    result.setGameOrderId(orderInfo.orderId);
                                    callback.onSuccess(result);

                                    final NotifyOrderData notifyOrderData = new NotifyOrderData();
                                    notifyOrderData.orderId = orderInfo.orderId;
                                    // Stored under the unique id, the key that
                                    // renotifyUnsentOrders queries by.
                                    notifyOrderData.sdkOpenId = GameSdkConfig.getUniqueId();

                                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Inserted before the notice is sent, so a notice that
                                            // fails leaves a row to be resent.
                                            ChannelDatabaseHolder.getInstance().getDatabase().getNotifyOrderDao().insertOrder(notifyOrderData);

                                            PayNoticeSender.getInstance().notifyPaySuccess2(orderInfo.orderId, sdkOpenId);

                                        }
                                    });

                                    reportPayStatus(0, "支付成功", orderInfo, payInfo);

                                    break;
                                }
                                case 1: {

                                    callback.onFailed(buildChannelErrorResult(4004, "用户取消支付", orderInfo.orderId));

                                    reportPayFailure(payRet.payState, "用户取消支付", orderInfo, payInfo);
                                    break;
                                }
                                case 2: {
                                    callback.onFailed(buildChannelErrorResult(4003, "支付异常", orderInfo.orderId));
                                    reportPayFailure(payRet.payState, "支付异常", orderInfo, payInfo);

                                    break;
                                }
                            }
                        } else {
                            // Channel codes used here: 4004 for cancel, 4003 for expired login,
                            // bad parameters and any other flag; 4002 is used above for an unknown
                            // result.
                            switch (payRet.flag) {
                                case 3100:
                                    // An expired login first tells the listener to log out, if one
                                    // was given, then fails the payment.
                                    if (listener != null) {
                                        listener.onLogout();
                                    }
                                    callback.onFailed(buildChannelErrorResult(4003, "登陆态过期，请重新登陆", orderInfo.orderId));
                                    reportPayFailure(3100, "登陆态过期，请重新登陆", orderInfo, payInfo);
                                    break;
                                case 4001:
                                    callback.onFailed(buildChannelErrorResult(4004, "用户取消支付", orderInfo.orderId));
                                    reportPayFailure(payRet.flag, "用户取消支付", orderInfo, payInfo);
                                    break;
                                case 4002:
                                    callback.onFailed(buildChannelErrorResult(4003, "支付失败，参数错误", orderInfo.orderId));
                                    reportPayFailure(payRet.flag, "支付失败，参数错误", orderInfo, payInfo);
                                    break;
                                default:
                                    callback.onFailed(buildChannelErrorResult(4003, "支付异常", orderInfo.orderId));
                                    reportPayFailure(payRet.flag, "支付异常", orderInfo, payInfo);
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * Chooses one path by balanceCoin against priceCoin. With priceCoin 100: balance 0 fails,
     * balance 120 completes without a recharge, and balance 30 recharges 70.
     */
    public void payWithExtraInfo(
        final String sdkOpenId,
        final ExtraOrderInfo extraOrderInfo,
        final RocketPayInfo payInfo,
        final IAccountStatusChangeListener listener,
        final IPayCallback<RocketPayResult> callback) {

        // A zero or negative balance belongs to pay, so the order is rejected and logged as "no
        // balance".
        if (extraOrderInfo.balanceCoin <= 0) {
            RocketPayResult result =
                RocketPayResult.newChannelErrorPayResult(4003, "balanceCoin is:" + extraOrderInfo.balanceCoin + "please use pay method");
            result.setGameOrderId(extraOrderInfo.orderId);
            callback.onFailed(result);

            ParseCreateOrderInfo orderInfo = new ParseCreateOrderInfo();
            orderInfo.price = extraOrderInfo.price;
            orderInfo.orderId = extraOrderInfo.orderId;
            reportPayFailure(4003, "no balance", orderInfo, payInfo);
        } else if (extraOrderInfo.balanceCoin >= extraOrderInfo.priceCoin) {
            RocketPayResult result =
                RocketPayResult.newSuccessPayResult();
            result.setGameOrderId(extraOrderInfo.orderId);

            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final NotifyOrderData notifyOrderData = new NotifyOrderData();

                    // sdkOpenId is set only when the unique id is non-empty; otherwise the row
                    // keeps its default.
                    if (!TextUtils.isEmpty(GameSdkConfig.getUniqueId())) {
                        notifyOrderData.sdkOpenId = GameSdkConfig.getUniqueId();
                    }

                    notifyOrderData.orderId = extraOrderInfo.orderId;

                    ChannelDatabaseHolder.getInstance().getDatabase().getNotifyOrderDao().insertOrder(notifyOrderData);

                    // Unlike the YSDK path, the callback is handed to the notice, so success or
                    // failure follows the server's reply.
                    PayNoticeSender.getInstance().notifyPaySuccessWithCallback(extraOrderInfo.orderId, sdkOpenId, callback);
                }
            });

            ParseCreateOrderInfo orderInfo = new ParseCreateOrderInfo();
            orderInfo.price = extraOrderInfo.price;
            orderInfo.orderId = extraOrderInfo.orderId;

            // Logged as a purchase success as soon as the notice is queued, before the server
            // answers.
            reportPayStatus(0, "success", orderInfo, payInfo);

        } else {
            // Copies every field, including both coin counts, so startYsdkRecharge charges
            // priceCoin minus balanceCoin.
            ParseCreateOrderInfo orderInfo = new ParseCreateOrderInfo();
            orderInfo.balance = extraOrderInfo.balance;
            orderInfo.price = extraOrderInfo.price;
            orderInfo.orderId = extraOrderInfo.orderId;
            orderInfo.isCanChange = extraOrderInfo.isCanChange;
            orderInfo.productName = extraOrderInfo.productName;
            orderInfo.zoneId = extraOrderInfo.zoneId;
            orderInfo.priceCoin = extraOrderInfo.priceCoin;
            orderInfo.balanceCoin = extraOrderInfo.balanceCoin;
            startYsdkRecharge(orderInfo, sdkOpenId, payInfo, listener, callback);
        }
    }

    /**
     * The error code is logged as a string and the amount comes from price, the only order fields
     * read besides orderId.
     */
    private static void reportPayFailure(int error_code, String error_msg, ParseCreateOrderInfo orderInfo, RocketPayInfo payInfo) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("error_code", String.valueOf(error_code));
        param.put("error_msg", error_msg);
        param.put("amount", orderInfo.price);
        param.put("order_id", orderInfo.orderId);
        SdkEventLogger.logPurchaseFail(payInfo, param);
    }

    /**
     * Same parameters as reportPayFailure, but sent as a purchase success event.
     */
    private static void reportPayStatus(int error_code, String error_msg, ParseCreateOrderInfo orderInfo, RocketPayInfo payInfo) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("error_code", String.valueOf(error_code));
        param.put("error_msg", error_msg);
        param.put("amount", orderInfo.price);
        param.put("order_id", orderInfo.orderId);
        SdkEventLogger.logPurchaseSuccess(payInfo, param);
    }
}
