/*
 * Sends payment events to SdkCoreData's log, merging in the role, server, amount, currency,
 * product and VIP level from a RocketPayInfo. Each public method supplies its event name to
 * sendPayLog. In the CN flavor, the start, success and fail events also get growth_deepevent set
 * to 1.
 */
package com.melbevia

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

/**
 * 发送支付日志
 */
object PayEventLogger {
    @JvmStatic
    @JvmOverloads
    fun logPurchaseCall(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog("purchase_call", payInfo, extra)
    }

    @JvmStatic
    fun logCreateOrder(payInfo: RocketPayInfo, extra: JSONObject) {
        sendPayLog("create_order", payInfo, extra)
    }

    @JvmStatic
    fun logStartPurchase(payInfo: RocketPayInfo, extra: JSONObject) {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        sendPayLog("start_purchase", payInfo, extra)
    }

    @JvmStatic
    fun logPurchaseSuccess(payInfo: RocketPayInfo, extra: JSONObject) {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        sendPayLog("purchase_success", payInfo, extra)
    }

    @JvmStatic
    fun logPurchaseFail(payInfo: RocketPayInfo, extra: JSONObject) {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        sendPayLog("purchase_fail", payInfo, extra)
    }

    /**
     * Writes into the caller's JSONObject itself, so the caller sees the added keys afterwards.
     * Keys the caller already set, such as amount or role_id, are replaced by the RocketPayInfo
     * values. game_product_id and channel_product_id both hold productId.
     */
    private fun sendPayLog(eventName: String, info: RocketPayInfo, extra: JSONObject = JSONObject()) {
        extra.put("role_id", info.roleId)
        extra.put("server_id", info.serverId)
        extra.put("amount", info.amount)
        extra.put("currency", info.currency)
        extra.put("game_product_id", info.productId)
        extra.put("channel_product_id", info.productId)
        extra.put("vip_level", info.roleVipLevel)
        SdkCoreData.getInstance().sendLog(eventName, extra)
    }
}
