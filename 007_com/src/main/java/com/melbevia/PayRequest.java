/*
 * Plain holder of everything startPay needs: the payment library entry point, the game's payment
 * info, the Base64-encoded order info, app id, pay style and a screen orientation string that
 * PayHelper converts before launching payment.
 */
package com.melbevia;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.yulong.android.paysdk.api.CoolpayApi;

public class PayRequest {
    public CoolpayApi coolpayApi;
    public RocketPayInfo rocketPayInfo;
    public String encodedOrderInfo;
    public String appId;
    public int payStyle;
    public String screenOrientation;

    public PayRequest(CoolpayApi coolpayApi, RocketPayInfo rocketPayInfo, String encodedOrderInfo,
                      String appId, int payStyle, String screenOrientation) {
        this.coolpayApi = coolpayApi;
        this.rocketPayInfo = rocketPayInfo;
        this.encodedOrderInfo = encodedOrderInfo;
        this.appId = appId;
        this.payStyle = payStyle;
        this.screenOrientation = screenOrientation;
    }
}
