/*
 * Fetches notices asynchronously through the SDK's Retrofit client and reports each outcome
 * through the caller's FetchNoticesCallback. fetchNotices builds the query parameters and enqueues
 * the request. FetchCallback then maps a server code of zero to onSuccess, and maps HTTP errors,
 * non-zero codes, empty bodies and network failures to onFail with a NoticeFetchError. Each method
 * first asks PatchProxy, and a supported patch replaces the rest of its body.
 */
package com.bytedance.ttgame.module.notice

import android.content.Context
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.network.IRetrofit
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.notice.api.INoticeService
import com.bytedance.ttgame.module.notice.api.NoticeFetchError
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import game_sdk.packers.rocket_sdk.R

open class NoticeService : INoticeService {

    /**
     * Read on every fetch, so assigning a new client changes later requests. A supported patch
     * skips the assignment.
     */
    var retrofit: IRetrofit = ServiceManager.get().getService(IRetrofitService::class.java).createNewRetrofit("https://gsdk.example/")
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4626)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    override fun fetchNotices(context: Context, map: Map<String, String>, callback: INoticeService.FetchNoticesCallback) {
        val proxy = PatchProxy.proxy(arrayOf(context, map, callback), this, changeQuickRedirect, false, 4627)
        if (proxy.isSupported) {
            return
        }

        val request = retrofit.create(Request::class.java)

        val params = mutableMapOf<String, String>()
        // The defaults go in first, so entries in map with the same keys, including ts and
        // platform, override them.
        params["ts"] = System.currentTimeMillis().toString()
        params["platform"] = "android"
        params.putAll(map)
        // sdk_open_id is filled from GameSdkConfig only when the caller left it absent or empty. A
        // non-empty value from the caller is kept.
        if (TextUtils.isEmpty(params["sdk_open_id"])) {
            val sdkOpenId = GameSdkConfig.getUniqueId()
            params["sdk_open_id"] = sdkOpenId
        }

        // The call returns at once, and the result arrives later through FetchCallback.
        request.fetchNotices(params).enqueue(FetchCallback(callback, context))
    }

    /**
     * Keeps the Context only to look up the localized network error text in onFailure.
     */
    class FetchCallback(
            private val callback: INoticeService.FetchNoticesCallback,
            private val context: Context
    ) : Callback<FetchNoticesResponse> {

        companion object {
            // Robust hotfix hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResponse(call: Call<FetchNoticesResponse>?, response: SsResponse<FetchNoticesResponse>?) {
            val proxy = PatchProxy.proxy(arrayOf(call, response), this, changeQuickRedirect, false, 4629)
            if (proxy.isSupported) {
                return
            }

            if (response != null) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // Only code 0 counts as success. For example, code 1001 with message m
                        // yields NoticeFetchError(1001, m).
                        if (body.code == 0) {
                            // 返回成功
                            callback.onSuccess(body.data)
                        } else {
                            // 后台返回非 0 状态码
                            callback.onFail(NoticeFetchError(body.code, body.message))
                        }
                    } else {
                        // A 2xx reply without a body reports the HTTP status, such as 200, with an
                        // empty message.
                        callback.onFail(NoticeFetchError(response.code(), ""))
                    }
                } else {
                    // 非 HTTP 2xx
                    callback.onFail(NoticeFetchError(response.code(), ""))
                }
            } else {
                // A null response is not passed to the callback and surfaces as an exception
                // instead.
                throw NullPointerException()
            }
        }

        override fun onFailure(call: Call<FetchNoticesResponse>, t: Throwable) {
            val proxy = PatchProxy.proxy(arrayOf(call, t), this, changeQuickRedirect, false, 4630)
            if (proxy.isSupported) {
                return
            }

            // Transport failures carry code -1 and the localized text rather than the Throwable's
            // message.
            val msg = context.resources.getString(getErrorNetworkMsgId())
            callback.onFail(NoticeFetchError(ERROR_NETWORK, msg))
            t.printStackTrace()
        }
    }

    companion object {
        // Robust hotfix hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val ERROR_NETWORK = -1
        private val ERROR_NETWORK_MSG_ID = R.string.gsdk_notice_notwork_unavailable

        fun getErrorNetworkMsgId(): Int {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4628)
            return if (proxy.isSupported) {
                proxy.result as Int
            } else {
                ERROR_NETWORK_MSG_ID
            }
        }
    }
}
