/*
 * Starts an HMS payment from an order payload and reports the outcome to an IPayCallback.
 * payOnSuccess parses the payload into a HuaweiOrderInfo, buildPayReq copies it into a PayReq, and
 * startPay hands that request to HMSAgent.Pay. The handler either builds a success result or
 * delegates to notifyPayFailed. The caller must set activity before HMS answers, because both
 * outcomes read their message strings from it; payInfo only feeds the purchase event logs.
 */
package com.melbevia

import android.app.Activity
import com.bytedance.ttgame.channel.pay.HuaweiOrderInfo
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.pay.handler.PayHandler
import com.huawei.hms.support.api.entity.pay.PayReq
import com.huawei.hms.support.api.pay.PayResultInfo
import game_sdk.packers.rocket_sdk.R
import timber.log.Timber

class HuaweiPayManager(private val channel_id: String?, private val huawei_cid: String?) {
    var activity: Activity? = null
    /**
     * When this is null, startPay skips the success event, while notifyPayFailed passes it on as
     * is.
     */
    var payInfo: RocketPayInfo? = null

    private val HUAWEITAG = "gsdk_huawei"

    /**
     * result is the order payload. If HuaweiOrderInfo.parse returns null, no payment starts and
     * the callback receives a failure result.
     */
    fun payOnSuccess(result: String, payResultICallback: IPayCallback<RocketPayResult>) {
        val huaweiOrderInfo = HuaweiOrderInfo.parse(result)
        if (huaweiOrderInfo != null) {
            val payReq = buildPayReq(huaweiOrderInfo)
            startPay(payReq, payResultICallback)
        } else {
            payResultICallback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, "order info parse failed"))
        }
    }

    /**
     * Every field comes from the parsed order except merchantId, which is the huawei_cid given to
     * the constructor. A null sdkChannel throws NullPointerException. That exception propagates
     * out of payOnSuccess before startPay runs, so the callback is not called.
     */
    private fun buildPayReq(info: HuaweiOrderInfo): PayReq {
        val req = PayReq()
        req.productName = info.productName
        req.productDesc = info.productDesc
        req.applicationID = info.applicationID

        req.requestId = info.requestId
        req.amount = info.amount
        req.merchantId = huawei_cid

        req.serviceCatalog = info.serviceCatalog
        req.merchantName = info.merchantName
        req.sdkChannel = (info.sdkChannel ?: throw NullPointerException())
        req.currency = info.currency
        req.country = info.country
        req.urlVer = info.urlVer
        req.sign = info.sign

        return req
    }

    private fun startPay(payReq: PayReq, payCallback: IPayCallback<RocketPayResult>) {
        HMSAgent.Pay.pay(payReq, object : PayHandler {
            override fun onResult(retCode: Int, info: PayResultInfo?) {
                // Success needs both a zero code and a non-null info. For example, retCode 0 with
                // a null info takes the last branch and is reported as a failure with channelCode
                // "0".
                if (retCode == 0 && info != null) {
                    // The request amount is stored under both real_pay_amount and amount, and
                    // requestId serves as order_id.
                    val extra = HashMap<String, Any>()
                    extra.put("real_pay_currency", payReq.currency)
                    extra.put("real_pay_amount", payReq.amount)
                    extra.put("amount", payReq.amount)
                    extra.put("order_id", payReq.requestId)
                    if (payInfo != null) {
                        SdkEventLogger.logPurchaseSuccess(payInfo, extra)
                    }

                    val result = RocketPayResult()
                    // This is always "0" here, since retCode is 0 on this path.
                    result.channelCode = retCode.toString()
                    result.channelMsg = activity!!.getString(R.string.huawei_pay_success)
                    result.gameOrderId = payReq.requestId

                    payCallback.onSuccess(result)
                    Timber.tag(HUAWEITAG).d("pay success")
                } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                    Timber.tag(HUAWEITAG).d("pay fail code = %s", retCode)

                    notifyPayFailed(payCallback, retCode, payReq)
                } else {
                    Timber.tag(HUAWEITAG).d("pay fail code = %s", retCode)

                    notifyPayFailed(payCallback, retCode, payReq)
                }
            }
        })
    }

    /**
     * Logs the failure with the HMS code, the localized failure text, the amount and the order id.
     * It then answers the callback with gameOrderId set to the request id and the code as text, so
     * retCode 30002 becomes channelCode "30002".
     */
    private fun notifyPayFailed(callback: IPayCallback<RocketPayResult>, code: Int, req: PayReq) {
        val extra = HashMap<String, Any>()
        extra.put("error_code", code)
        extra.put("error_msg", activity!!.getString(R.string.huawei_pay_fail))
        extra.put("amount", req.amount)
        extra.put("order_id", req.requestId)
        SdkEventLogger.logPurchaseFail(payInfo, extra)

        val result = RocketPayResult()
        result.channelCode = code.toString()
        result.channelMsg = activity!!.getString(R.string.huawei_pay_fail)
        result.gameOrderId = req.requestId
        callback.onFailed(result)
    }
}
