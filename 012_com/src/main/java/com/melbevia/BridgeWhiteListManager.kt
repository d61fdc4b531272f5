/*
 * Sets up the JS bridge and keeps the domain whitelist that URL checks use. It also answers those
 * checks by passing them to DomainUtil and JsBridgeDelegate. init stores the config, runs both
 * registrars, then calls fetchWhiteList, which returns before the request finishes. A successful
 * response sets DomainUtil.sWhiteList and caches the list under "bridge_white_list", which is
 * where isWhiteListLoaded looks. Failed responses go to both monitors through
 * reportWhiteListFailure, but only when silent is false.
 */
package com.melbevia

import android.webkit.WebView
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.bridge.api.IBridgeApi
import com.bytedance.ttgame.module.bridge.api.utils.DomainUtil
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import org.json.JSONObject
import timber.log.Timber

object BridgeWhiteListManager {

    /**
     * No method in this object reads or writes this field; callers set and read it directly.
     */
    var bsdkUserInfo: UserIdentity? = null

    // Falls back to the list cached in preferences when none was fetched yet
    fun isWhiteListLoaded(): Boolean {
        if (DomainUtil.sWhiteList != null) {
            return true
        }
        // The key must match the one fetchWhiteList passes to CacheStore.putList, or a cached list
        // is never found.
        return CacheStore.getList("bridge_white_list", SdkCoreData.getInstance().getAppContext()) != null
    }

    fun isUrlWhiteListed(url: String?): Boolean {
        // The answer depends on whatever DomainUtil.sWhiteList holds, so before a fetch succeeds
        // it reflects only DomainUtil's own state.
        return DomainUtil.isSafeDomain(url)
    }


    fun init() {
        val config = BridgeConfig.Builder()
            .setDebug(false)
            .setEnabled(true)
            .build()
        BridgeConfigHolder.setBridgeConfig(config)
        // An exception from either registrar is printed and swallowed, so the whitelist fetch
        // below still runs.
        try {
            BridgeRegistrar.getInstance().register()
            BridgeEventRegistrar.getInstance().register()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // silent is true here, so a failed fetch at startup sends no monitor event.
        fetchWhiteList(true)
    }


    fun fetchWhiteList(silent: Boolean) {
        // A new Retrofit instance is built on every call, and enqueue makes the fetch
        // asynchronous.
        val whitelistRequest = ServiceManager.get().getService(IRetrofitService::class.java)
            .createNewRetrofit("https://api.example/")
            .create(IBridgeApi::class.java)
            .fetchBridgeWhiteList(true, "/gsdk/web/whitelist")
        Timber.tag("gsdk_webview").d("execute getWhitelist")
        whitelistRequest.enqueue(object : Callback<WhiteListInfo> {
            override fun onResponse(
                call: Call<WhiteListInfo>,
                response: SsResponse<WhiteListInfo>
            ) {
                // A successful response whose body or data is null leaves both the in-memory list
                // and the cache unchanged.
                if (response.isSuccessful) {
                    val whiteListInfo = response.body()
                    if (whiteListInfo?.data != null) {
                        try {
                            val whitelist = whiteListInfo.data.whiteList
                            // The list is assigned before caching, so isWhiteListLoaded already
                            // returns true even if putList throws and the catch only prints.
                            DomainUtil.sWhiteList = whitelist
                            val sb = StringBuilder()

                            // Entries are joined with no separator, for the debug log only; for
                            // example, two domains come out as one run-together string.
                            for (i in DomainUtil.sWhiteList.indices) {
                                sb.append(DomainUtil.sWhiteList.get(i))
                            }
                            Timber.tag("gsdk_webview").d("getWhitelist is$sb")
                            CacheStore.putList(
                                "bridge_white_list",
                                whitelist,
                                SdkCoreData.getInstance().getAppContext()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (!silent) {
                    try {
                        // Without a body the HTTP status is reported as code and status.
                        if (response.body() != null) {
                            reportWhiteListFailure(
                                response.body().code,
                                response.body().message,
                                response.body().code,
                                call.request()?.getUrl()
                            )
                        } else {
                            // With no body there is no message, so the HTTP code fills both code
                            // and status; for example, a 404 is reported as code 404 and status
                            // 404.
                            reportWhiteListFailure(response.code(), null, response.code(), call.request()?.getUrl())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // A transport failure has no HTTP status, so code and status are both fixed at 1 and
            // the throwable's message is sent.
            override fun onFailure(call: Call<WhiteListInfo>, t: Throwable) {
                if (!silent) {
                    val request = call.request()
                    reportWhiteListFailure(1, t.message, 1, request?.getUrl())
                }
            }
        })
    }

    /**
     * The same JSON goes to MonitorUtils and SdkMonitorManager. code picks the category, and msg,
     * status and url go in extra. Any exception is printed, so callers never see a reporting
     * failure.
     */
    private fun reportWhiteListFailure(code: Int, msg: String?, status: Int, url: String?) {
        try {
            val json = JSONObject()
            json.put("msg", msg)
            json.put("status", status)
            json.put("url", url)
            MonitorUtils.monitorEvent(
                "white_list_fail",
                MonitorDataBuilder.buildCategory(code),
                MonitorDataBuilder.buildMetric(),
                MonitorDataBuilder.buildExtra(json)
            )
            SdkMonitorManager.monitorEvent(
                "white_list_fail",
                MonitorDataBuilder.buildCategory(code),
                MonitorDataBuilder.buildMetric(),
                MonitorDataBuilder.buildExtra(json)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }









    fun isTrustedDomain(url: String?): Boolean {
        // A null URL returns false without calling the delegate.
        return url != null && JsBridgeDelegate.canHandleUrl(url)
    }

    fun checkWebViewUrl(webView: WebView, url: String): Boolean {
        // The delegate's Boolean is returned unchanged.
        return JsBridgeDelegate.delegateMessage(webView, url)
    }

}
