/*
 * Sends purchase-flow events through SdkCoreData.sendLog. Each public method picks an event name,
 * and the CN flavor adds growth_deepevent=1 for start, success and fail only. sendPurchaseEvent
 * then copies the order fields from RocketPayInfo into the caller's extra.
 */
package com.melbevia

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import org.json.JSONObject

object PurchaseEventReporter {

    /**
     * JvmOverloads gives Java callers a one-argument version that creates a new empty JSONObject.
     */
    @JvmStatic
    @JvmOverloads
    fun reportPurchaseCall(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPurchaseEvent("purchase_call", payInfo, extra)
    }

    @JvmStatic
    fun reportCreateOrder(payInfo: RocketPayInfo, extra: JSONObject) {
        sendPurchaseEvent("create_order", payInfo, extra)
    }

    @JvmStatic
    fun reportStartPurchase(payInfo: RocketPayInfo, extra: JSONObject) {
        if (isCnFlavor()) {
            // purchase_call and create_order never get this flag.
            extra.put("growth_deepevent", 1)
        }
        sendPurchaseEvent("start_purchase", payInfo, extra)
    }

    @JvmStatic
    fun reportPurchaseSuccess(payInfo: RocketPayInfo, extra: JSONObject) {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        sendPurchaseEvent("purchase_success", payInfo, extra)
    }


    @JvmStatic
    fun reportPurchaseFail(payInfo: RocketPayInfo, extra: JSONObject) {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        sendPurchaseEvent("purchase_fail", payInfo, extra)
    }

    private fun sendPurchaseEvent(
        eventName: String,
        payInfo: RocketPayInfo,
        extra: JSONObject = JSONObject()
    ) {
        // The caller's extra object is modified in place, and these puts overwrite any same-named
        // keys the caller already set.
        extra.put("role_id", payInfo.roleId)
        extra.put("server_id", payInfo.serverId)
        extra.put("amount", payInfo.amount)
        extra.put("currency", payInfo.currency)
        extra.put("game_product_id", payInfo.productId)
        // Both product keys take payInfo.productId, so they always carry the same value.
        extra.put("channel_product_id", payInfo.productId)
        extra.put("vip_level", payInfo.roleVipLevel)
        SdkCoreData.getInstance().sendLog(eventName, extra)
    }

}
