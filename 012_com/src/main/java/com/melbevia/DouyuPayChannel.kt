/*
 * Runs a payment through the Douyu SDK for an order string supplied by the caller. payOnSuccess
 * decodes that string with DouyuOrderParser. startDouyuPay copies the order fields into
 * DouyuSdkParams and calls DouyuGameSdk.pay. DouyuPayCallback then turns the SDK outcome into a
 * RocketPayResult on the caller's IPayCallback.
 */
package com.melbevia

import android.app.Activity
import com.bytedance.ttgame.channel.pay.DouyuOrderInfo
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.evmeto.gamesdk.DouyuCallback
import com.evmeto.gamesdk.DouyuGameSdk
import com.evmeto.gamesdk.DouyuSdkParams

class DouyuPayChannel(private val channel_id: String) {

    /**
     * Neither activity nor payInfo is read anywhere in this class.
     */
    var activity: Activity? = null
    var payInfo: RocketPayInfo? = null

    /// 支付成功回调
    fun payOnSuccess(
        result: String,
        payResultICallback: IPayCallback<RocketPayResult>
    ) {
        // If the result fails to parse, processing ends here. The Douyu SDK is not started and the
        // callback receives a failure result on this path.
        val orderInfo = DouyuOrderParser.parseOrderInfo(result)
        // startDouyuPay returns Unit, which is never null, so the elvis branch runs only when
        // orderInfo is null.
        orderInfo?.let {
            startDouyuPay(it, payResultICallback)
        } ?: payResultICallback.onFailed(
            RocketPayResult.newChannelErrorPayResult(-1, "order info parse failed")
        )
    }



    /// 启动DouyuPay 支付
    private fun startDouyuPay(
        orderInfo: DouyuOrderInfo,
        callback: IPayCallback<RocketPayResult>
    ) {
        // 设置支付参数
        val douyuPayParams = DouyuSdkParams()
            .put("method_version","v2")
            .put("third_order_id", orderInfo.orderId)
            .put("area_id", orderInfo.areaId)
            .put("role_name", orderInfo.roleName)
            .put("title", orderInfo.title)
            .put("amount", orderInfo.amount)
            .put("sign", orderInfo.sign)
            .put("callback", orderInfo.callback)

        // The result arrives later through the wrapper, not as a return value.
        DouyuGameSdk.getInstance().pay(douyuPayParams, DouyuPayCallback(callback))
    }



    private class DouyuPayCallback(val callback: IPayCallback<RocketPayResult>) : DouyuCallback {
        override fun onSuccess(douyuSdkParams: DouyuSdkParams?) {
            // The params the SDK passes on success are ignored, and the caller receives a plain
            // success result.
            callback.onSuccess(RocketPayResult.newSuccessPayResult())
        }

        /**
         * The SDK's string code becomes the channel error number; for example, "1001" becomes
         * 1001.
         */
        override fun onError(code: String, msg: String) {
            callback.onFailed(
                RocketPayResult.newChannelErrorPayResult(
                    Integer.parseInt(code),
                    msg
                )
            )
        }

    }

}
