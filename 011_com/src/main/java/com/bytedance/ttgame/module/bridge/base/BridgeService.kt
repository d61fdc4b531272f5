/*
 * Implements the bridge service. Init configures and starts the JS bridge manager, registers
 * handlers and events, then fetches the domain whitelist asynchronously. A successful fetch stores
 * the list in DomainUtil's shared sWhiteList, which isSafeDomain consults, and persists it to
 * CacheStore under "bridge_white_list", which hasWhiteList also checks. Failed fetches are
 * reported to two monitoring channels, except for the fetch made during init. URL checks and
 * message dispatch are passed on to JsBridgeDelegate.
 */
package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView

import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.bridge.api.IBridgeApi
import com.bytedance.ttgame.module.bridge.api.IBridgeService
import com.bytedance.ttgame.module.bridge.api.utils.DomainUtil
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager
import com.melbevia.CacheStore
import com.melbevia.BridgeRegistrar
import com.melbevia.MonitorDataBuilder
import com.melbevia.BridgeEventRegistrar
import com.melbevia.UserIdentity
import com.melbevia.BridgeConfig
import com.melbevia.JsBridgeManager
import com.melbevia.JsBridgeDelegate

import org.json.JSONObject

import timber.log.Timber

class BridgeService : IBridgeService {

    companion object {

        var bsdkUserInfo: UserIdentity? = null
    }

    /**
     * True if a list is held in memory or one was cached by an earlier successful fetch; the
     * cached list is only checked for presence, not loaded.
     */
    override fun hasWhiteList(): Boolean {
        if (DomainUtil.sWhiteList != null) {
            return true
        }

        CacheStore.getList("bridge_white_list", SdkCoreData.getInstance().appContext)?.let {
            return true
        }
        return false

    }

    override fun init() {
        // The bridge is enabled with debug off, and the config must be built before
        // JsBridgeManager.init starts the framework.
        val webViewJsBridgeConfig = BridgeConfig.Builder()
                .setDebug(false)
                .setEnabled(true)
                .build()


        JsBridgeManager.init(webViewJsBridgeConfig) //开启框架

        // Registration runs after the manager is initialised; an exception here is only printed,
        // so the whitelist fetch below still runs.
        try {
            BridgeRegistrar.getInstance().register()
            BridgeEventRegistrar.getInstance().register()
        } catch (je: Exception){
            je.printStackTrace()
        }

        //获取域名列表
        getWhiteList(true)
    }

    /**
     * isInit is true only for the fetch made from init, and for that fetch failures are not sent
     * to monitoring.
     */
    override fun getWhiteList(isInit: Boolean) {
        val retrofitService = ServiceManager.get().getService(IRetrofitService::class.java)
        val retrofitBuild = retrofitService.createNewRetrofit("https://bridge.api.example/")
        val api = retrofitBuild.create(IBridgeApi::class.java)
        val call = api.fetchBridgeWhiteList(true, "/gsdk/web/whitelist")

        Timber.tag("gsdk_webview").d("execute getWhitelist")

        // enqueue returns at once, so the list changes only when the response arrives; domain
        // checks made before then see the earlier state.
        call.enqueue(object : Callback<WhiteListInfo> {
            override fun onResponse(
                call: Call<WhiteListInfo>,
                response: SsResponse<WhiteListInfo>
            ) {
                if (response.isSuccessful) {
                    val whiteListInfo = response.body()
                    // A body without data is ignored, leaving the existing list and cache as they
                    // are.
                    if (whiteListInfo != null && whiteListInfo.data != null) {
                        try {
                            // Memory is updated before the cache, so an exception in between
                            // leaves the cache holding the older list.
                            DomainUtil.sWhiteList = whiteListInfo.data.whiteList

                            val stringBuilder = StringBuilder()
                            // Items are joined with no separator, only for the debug log.
                            for (i in 0 until DomainUtil.sWhiteList.size) {
                                val item = DomainUtil.sWhiteList[i]
                                stringBuilder.append(item)
                            }

                            Timber.tag("gsdk_webview").d("getWhitelist is$stringBuilder")

                            CacheStore.putList(
                                "bridge_white_list",
                                whiteListInfo.data.whiteList,
                                SdkCoreData.getInstance().appContext
                            )


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    //监控部分
                    if (!isInit) {
                        try {
                            var httpCfe = 0
                            // With a body, its own code fills both category and status, alongside
                            // its message; without one, the HTTP status code fills both and the
                            // message is null.
                            if (response.body() != null) {
                                httpCfe = response.body().code
                                whiteBridgeMonitor(httpCfe, response.body().message, response.body().code,call.request()?.url)
                            } else {
                                whiteBridgeMonitor(response.code(), null, response.code(), call.request()?.url)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<WhiteListInfo>, t: Throwable) {
                //network error
                if (!isInit) {
                    // For a network failure, category and status are both 1 and the throwable's
                    // message is reported.
                    whiteBridgeMonitor(1, t.message, 1,call.request()?.url)
                }
            }
        })


    }

    /**
     * Builds one JSON extra from msg, status and url and sends the same event name, category,
     * metric and extra to both MonitorUtils and SdkMonitorManager; JSONObject.put with a null
     * value removes the key, so a null message or url is simply absent.
     */
    private fun whiteBridgeMonitor(httpCfe: Int, message: String?, status: Int,url:String?){
        try {
            val json = JSONObject()
            json.put("msg", message)
            json.put("status", status)
            json.put("url", url)
            MonitorUtils.monitorEvent("white_list_fail", MonitorDataBuilder.buildCategory(httpCfe), MonitorDataBuilder.buildMetric(), MonitorDataBuilder.buildExtra(json))
            SdkMonitorManager.monitorEvent(
                "white_list_fail",
                MonitorDataBuilder.buildCategory(httpCfe),
                MonitorDataBuilder.buildMetric(),
                MonitorDataBuilder.buildExtra(json)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isSafeDomain(url: String?): Boolean {
        return DomainUtil.isSafeDomain(url)
    }

    override fun canHandleUrl(url: String?): Boolean {
        // A null URL is rejected here before it reaches JsBridgeDelegate.
        return url != null && JsBridgeDelegate.canHandleUrl(url)
    }

    override fun delegateMessage(webView: WebView, url: String): Boolean {
        return JsBridgeDelegate.delegateMessage(webView, url)
    }

}
