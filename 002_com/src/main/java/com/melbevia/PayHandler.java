/*
 * Runs one channel payment. pay decodes the Base64 order info, parses it into CreateOrderInfo,
 * fills a PayOrderInfo and hands it to BDGameSDK.pay. The asynchronous result code is mapped onto
 * a RocketPayResult for the game's IPayCallback, and only the 0 and -31 codes are also logged
 * through SdkEventLogger. The anonymous response handler captures the parsed CreateOrderInfo, so
 * every branch can report its order number.
 */
package com.melbevia;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.bytedance.ttgame.channel.pay.CreateOrderInfo;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.google.gson.Gson;

import java.util.HashMap;

public class PayHandler {

    public static final String OUT_TRADE_NO_KEY = "out_trade_no";
    public static final String PRODUCT_NAME_KEY = "product_name";
    public static final String AMOUNT_KEY = "amount";

    public static void pay(final Activity activity, final RocketPayInfo rocketPayInfo, String cpUid, String orderInfo, final IPayCallback<RocketPayResult> callback) {
        // When the order info is empty, nothing is sent and the callback is never invoked.
        if (!TextUtils.isEmpty(orderInfo)) {
            orderInfo = Base64Util.decodeBase64(orderInfo);
            // Gson parses the decoded text into CreateOrderInfo, and any field absent from the
            // JSON stays null.
            final CreateOrderInfo createOrderInfo = new Gson().fromJson(orderInfo, CreateOrderInfo.class);
            PayOrderInfo payOrderInfo = new PayOrderInfo();
            // CP订单号
            payOrderInfo.setCooperatorOrderSerial(createOrderInfo.outTradeNo);
            // 商品名称
            payOrderInfo.setProductName(createOrderInfo.productName);
            // 价格
            if (AmountValidator.isNumeric(createOrderInfo.amount)) {
                // Reached only when AmountValidator.isNumeric accepts the amount; otherwise the
                // total price is left unset. For example, "600" becomes 600L.
                payOrderInfo.setTotalPriceCent(Long.valueOf(createOrderInfo.amount));
            }
            // 支付信息
            payOrderInfo.setExtInfo(rocketPayInfo.getExtraInfo());
            // 用户id
            payOrderInfo.setCpUid(cpUid);

            //支付
            BDGameSDK.pay(activity, payOrderInfo, null, new IResponse<PayOrderInfo>(){
                @Override
                public void onResponse(int resultCode, String resultDesc, PayOrderInfo paymentResultInfo) {
                    handleResult(resultCode, resultDesc, paymentResultInfo);
                }

                private void handleResult(int resultCode, String resultDesc, PayOrderInfo paymentResultInfo) {

                    // Each response gets a fresh result. Every branch sets the channel code
                    // (resultCode as text), the channel message and the game order id.
                    RocketPayResult rocketPayResult = new RocketPayResult();

                    // Code 0 goes to onSuccess and every other code to onFailed. Codes 0 and -31
                    // also log a purchase event, -32 adds sdk code 4002, and unlisted codes carry
                    // no sdk message.
                    switch (resultCode) {
                        case 0://支付成功
                            rocketPayResult.setChannelCode(String.valueOf(resultCode));
                            rocketPayResult.setChannelMsg(resultDesc);
                            rocketPayResult.setSdkMessage("支付成功");
                            rocketPayResult.setGameOrderId(createOrderInfo.outTradeNo);
                            // The game callback runs before the success is logged, so an exception
                            // thrown from onSuccess skips the log.
                            callback.onSuccess(rocketPayResult);
                            reportPaySuccess(resultCode, resultDesc, createOrderInfo,rocketPayInfo);
                            break;
                        case -31://支付失败
                            rocketPayResult.setChannelCode(String.valueOf(resultCode));
                            rocketPayResult.setChannelMsg(resultDesc);
                            rocketPayResult.setSdkMessage("支付失败");
                            rocketPayResult.setGameOrderId(createOrderInfo.outTradeNo);
                            callback.onFailed(rocketPayResult);
                            reportPayFailure(resultCode, resultDesc, createOrderInfo,rocketPayInfo);
                            break;
                        case -30://支付取消
                            rocketPayResult.setChannelCode(String.valueOf(resultCode));
                            rocketPayResult.setChannelMsg(resultDesc);
                            rocketPayResult.setSdkMessage("支付取消");
                            rocketPayResult.setGameOrderId(createOrderInfo.outTradeNo);
                            callback.onFailed(rocketPayResult);
                            // A cancellation reaches the game as a failure but is not logged.
                            break;
                        case -32://支付结果未知
                            rocketPayResult.setChannelCode(String.valueOf(resultCode));
                            rocketPayResult.setChannelMsg(resultDesc);
                            rocketPayResult.setSdkMessage("支付结果未知");
                            rocketPayResult.setGameOrderId(createOrderInfo.outTradeNo);
                            rocketPayResult.setSdkCode(4002);
                            callback.onFailed(rocketPayResult);
                            break;
                        default:
                            rocketPayResult.setChannelCode(String.valueOf(resultCode));
                            rocketPayResult.setChannelMsg(resultDesc);
                            rocketPayResult.setGameOrderId(createOrderInfo.outTradeNo);
                            callback.onFailed(rocketPayResult);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the purchase-failure payload: the channel code as a string, the channel message, the
     * order amount as parsed and the order number. The keys match reportPaySuccess, so both events
     * share one shape.
     */
    private static void reportPayFailure(int code, String message, CreateOrderInfo createOrderInfo,RocketPayInfo payInfo) {
        HashMap<String,Object> monitorParams = new HashMap<>();
        monitorParams.put("error_code",String.valueOf(code));
        monitorParams.put("error_msg",message);
        monitorParams.put(AMOUNT_KEY,createOrderInfo.amount);
        monitorParams.put("order_id",createOrderInfo.outTradeNo);
        SdkEventLogger.logPurchaseFail(payInfo,monitorParams);
    }

    /**
     * Builds the same payload as reportPayFailure and sends it to the success log. error_code here
     * is always "0", since only the 0 branch calls this method.
     */
    private static void reportPaySuccess(int code, String message, CreateOrderInfo createOrderInfo,RocketPayInfo payInfo) {
        HashMap<String,Object> monitorParams = new HashMap<>();
        monitorParams.put("error_code",String.valueOf(code));
        monitorParams.put("error_msg",message);
        monitorParams.put(AMOUNT_KEY,createOrderInfo.amount);
        monitorParams.put("order_id",createOrderInfo.outTradeNo);
        SdkEventLogger.logPurchaseSuccess(payInfo,monitorParams);
    }
}
