/*
 * Starts a Samsung payment for an order string and reports the outcome to the caller as a
 * RocketPayResult. payOnSuccess parses the string, startSamsungPay launches IAppPay with the
 * static sign value and the set activity, and the result callback checks the signed result against
 * the static public key before reporting success. Both statics and the activity must be set before
 * a payment starts. Cancellation, a failed check and other codes all go through reportFailure,
 * which logs the event and calls onFailed.
 */
package com.melbevia;

import android.app.Activity;

import com.bytedance.ttgame.channel.pay.SamsungOrderInfo;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.samsung.interfaces.callback.IPayResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.main.IAppPayOrderUtils;

import java.util.HashMap;

import timber.log.Timber;

public class SamsungPayHandler {
    /**
     * Static, so one value set through setSignParamValue serves every instance and is read each
     * time a payment starts.
     */
    private static String signParamValue;
    private static String publicKey;
    private String channel_id;
    private RocketPayInfo payInfo;
    private Activity activity;

    public static void setPublicKey(String publicKey) {
        SamsungPayHandler.publicKey = publicKey;
    }

    public static void setSignParamValue(String signParamValue) {
        SamsungPayHandler.signParamValue = signParamValue;
    }

    public RocketPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(RocketPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SamsungPayHandler(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * If the order string does not parse into SamsungOrderInfo, no payment starts and the callback
     * receives a failure result.
     */
    public void payOnSuccess(String orderInfo, IPayCallback<RocketPayResult> callback) {
        SamsungOrderInfo samsungOrderInfo = SamsungOrderInfo.getOrderInfo(orderInfo);
        if (null != samsungOrderInfo){
            startSamsungPay(samsungOrderInfo, callback);
        } else {
            // No purchase-failure event is logged on this path, unlike reportFailure.
            callback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, "order info parse failed"));
        }

    }

    private void startSamsungPay(final SamsungOrderInfo orderInfo, final IPayCallback<RocketPayResult> callback) {
        String haTransId = orderInfo.transid;
        String appId = orderInfo.appid;
        // Built from the parsed order, for example transid "T1" and appid "A1" give
        // "transid=T1&appid=A1".
        String extra = "transid=" + haTransId + "&appid=" + appId;

        // Uses the activity from setActivity; the result arrives later through onPayResult.
        IAppPay.startPay(activity, signParamValue, extra, new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signValue, String resultInfo) {

                //判断支付结果
                switch (resultCode) {
                    case 0://支付成功
                        Timber.tag("gsdk_samsung_pay").d("pay resultCode = " + resultCode);
                        Timber.tag("gsdk_samsung_pay").d("pay signvalue = " + signValue);
                        Timber.tag("gsdk_samsung_pay").d("pay resultInfo = " + resultInfo);
                        Timber.tag("gsdk_samsung_pay").d("pay publicKey = " + publicKey);

                        // A result code of 0 is reported as success only if signValue verifies
                        // against publicKey; otherwise reportFailure gets code -1 with a
                        // verification message.
                        boolean isSuccess = IAppPayOrderUtils.checkPayResult(signValue, publicKey);//验证支付密串结果

                        if (isSuccess) {//结果匹配
                            Timber.tag("gsdk_samsung_pay").i("Samsung pay success");
                            HashMap<String, Object> logMap = new HashMap<>();
                            // The success log always records the currency as "rmb" and uses the
                            // order price for both amount fields.
                            logMap.put("real_pay_currency", "rmb");
                            logMap.put("real_pay_amount", orderInfo.price);
                            logMap.put("amount", orderInfo.price);
                            logMap.put("order_id", orderInfo.transid);
                            // The success event is logged only when payInfo is set, but the
                            // callback runs either way.
                            if(null!=payInfo) {
                                LoginEventLogger.logPurchaseSuccess(payInfo, logMap);
                            }

                            RocketPayResult result = new RocketPayResult();
                            // On success the channel code is always the string "0".
                            result.setChannelCode(Integer.toString(resultCode));
                            result.setChannelMsg("支付成功");
                            result.setGameOrderId(orderInfo.transid);
                            callback.onSuccess(result);
                        } else {
                            Timber.tag("gsdk_samsung_pay").i("Samsung pay success, but sign fail");
                            reportFailure(orderInfo, callback, -1, "支付校验失败");
                        }

                        break;
                    case 2://支付取消
                        Timber.tag("gsdk_samsung_pay").i("Samsung pay cancel");
                        reportFailure(orderInfo, callback, resultCode, "支付取消");
                        break;
                    default:
                        Timber.tag("gsdk_samsung_pay").i("Samsung pay fail");
                        reportFailure(orderInfo, callback, resultCode, "支付失败");
                        break;
                }


            }
        });
    }

    /**
     * Logs a purchase failure with code, message, price and order id, then reports a
     * RocketPayResult with the same code and message and the order's transid.
     */
    private void reportFailure(SamsungOrderInfo orderInfo, IPayCallback<RocketPayResult> callback, int payResultCode, String errorMsg) {
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("error_code", String.valueOf(payResultCode));
        logMap.put("error_msg", errorMsg);
        logMap.put("amount", orderInfo.price);
        logMap.put("order_id", orderInfo.transid);
        LoginEventLogger.logPurchaseFail(payInfo, logMap);

        RocketPayResult result = new RocketPayResult();
        result.setChannelCode(String.valueOf(payResultCode));
        result.setChannelMsg(errorMsg);
        result.setGameOrderId(orderInfo.transid);

        callback.onFailed(result);
    }
}
