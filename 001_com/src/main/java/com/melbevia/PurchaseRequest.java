package com.melbevia;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

/**
 * The order request of BaseCnChannel.pay: the order parameters (OrderParams) of a channel and a
 * RocketPayInfo.
 */
public class PurchaseRequest extends OrderParams {

    public PurchaseRequest(String channelId, RocketPayInfo rocketPayInfo) {
        super(channelId, rocketPayInfo);
    }
}
