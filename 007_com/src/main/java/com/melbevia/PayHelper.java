/*
 * Starts a payment through the third-party payment library and maps its result onto the game's
 * callback. startPay decodes the Base64 order info, parses it as JSON with Gson, builds the access
 * and payment info from it and the request, then launches payment. The result listener reports
 * success for status 0 and a channel error otherwise, and logs a purchase event either way.
 * Invalid input makes it return without calling the callback at all.
 */
package com.melbevia;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.channel.pay.ParseCreateOrderInfo;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.google.gson.Gson;
import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import java.util.HashMap;

public class PayHelper {
    public static void startPay(Activity activity, PayRequest payRequestInfo, final IPayCallback<RocketPayResult>callback) {
        // Each of these conditions ends the call silently; the callback receives nothing, so the
        // caller must not wait on it in this case.
        if (payRequestInfo == null || payRequestInfo.coolpayApi == null || activity == null || TextUtils.isEmpty(payRequestInfo.encodedOrderInfo)) {
            return;
        }
        // A decode failure yields null, and Gson turns a null string into a null object, which is
        // handled just below.
        String createOrder = Base64Util.decodeBase64(payRequestInfo.encodedOrderInfo);
        Gson mGson = new Gson();
        final ParseCreateOrderInfo createOrderInfo = mGson.fromJson(createOrder, ParseCreateOrderInfo.class);
        /* 创建CoolYun访问信息 */
        CoolYunAccessInfo coolYunAccessInfo = new CoolYunAccessInfo();
        // This check follows the access-info creation, so a parse that yields null returns here
        // before any parsed field is read.
        if (createOrderInfo == null) {
            return;
        }
        coolYunAccessInfo.setAccessToken(createOrderInfo.accessToken);
        coolYunAccessInfo.setOpenId(createOrderInfo.openId);

        /* 创建支付信息 */
        PayInfo payInfo = new PayInfo();
        payInfo.setAppId(payRequestInfo.appId);
        payInfo.setPayKey(createOrderInfo.payKey);
        payInfo.setName(createOrderInfo.productName);
        // Point comes from the parsed order while the app id comes from the request, so both
        // sources feed the payment info.
        payInfo.setPoint(createOrderInfo.point);
        /* 默认商品数量为1 */
        payInfo.setQuantity(1);
        /* 支付私有信息 */
        if (payRequestInfo.rocketPayInfo != null) {
            // Without payment info the private field is left unset rather than failing.
            payInfo.setCpPrivate(payRequestInfo.rocketPayInfo.getExtraInfo());
        }
        payInfo.setCpOrder(createOrderInfo.cpOrderId);

        /* 调用支付 */
        payRequestInfo.coolpayApi.startPay(activity, payInfo, coolYunAccessInfo, new IPayResult() {
            @Override
            public void onResult(final CoolPayResult result) {
                if (result == null) {
                    return;
                }
                int resultCode = result.getResultStatus();
                String msg = result.getResult();

                // A null callback still lets payment run, but no result and no purchase event are
                // reported.
                if (callback == null) {
                    return;
                }
                // Only status 0 counts as success; for example a status of -1 is passed unchanged,
                // with the library's message, into the channel error result and the failure
                // report.
                switch (resultCode) {
                    case 0:
                        RocketPayResult rocketPayResult = RocketPayResult.newSuccessPayResult();
                        if (createOrderInfo != null) {
                            rocketPayResult.setGameOrderId(createOrderInfo.cpOrderId);
                        }
                        callback.onSuccess(rocketPayResult);
                        if (payRequestInfo != null) {
                            reportSuccess(createOrderInfo, payRequestInfo.rocketPayInfo);
                        }
                        break;
                    default:
                        callback.onFailed(RocketPayResult.newChannelErrorPayResult(resultCode, msg));
                        if (payRequestInfo != null) {
                            reportFailure(resultCode, msg, createOrderInfo, payRequestInfo.rocketPayInfo);
                        }
                        break;
                }
            }
        }, payRequestInfo.payStyle, OrientationHelper.getOrientation(payRequestInfo.screenOrientation));


    }

    private static void reportFailure(int code, String msg, ParseCreateOrderInfo createOrderInfo, RocketPayInfo rocketPayInfo) {
        HashMap<String, Object> extra = new HashMap<>();
        // The code is stored as a string, e.g. -1 becomes "-1"; amount and order id are added only
        // when parsed order info exists.
        extra.put("error_code", String.valueOf(code));
        extra.put("error_msg", msg);
        if (createOrderInfo != null) {
            extra.put("amount", createOrderInfo.price);
            extra.put("order_id", createOrderInfo.cpOrderId);
        }
        SdkEventReporter.reportPurchaseFail(rocketPayInfo, extra);
    }

    private static void reportSuccess(ParseCreateOrderInfo createOrderInfo, RocketPayInfo rocketPayInfo) {
        HashMap<String, Object> extra = new HashMap<>();
        if (createOrderInfo != null) {
            extra.put("amount", createOrderInfo.price);
            extra.put("order_id", createOrderInfo.cpOrderId);
        }
        SdkEventReporter.reportPurchaseSuccess(rocketPayInfo, extra);
    }
}
