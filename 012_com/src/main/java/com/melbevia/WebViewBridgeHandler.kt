/*
 * Answers bridge queries for WebView contexts. It reads the page URL from the context's webview,
 * sends events with JsEventSender, and checks the URL with DomainUtil.isSafeDomain. Any other
 * context type gives null or false.
 */
package com.melbevia

import android.text.TextUtils
import com.bytedance.ttgame.module.bridge.api.utils.DomainUtil
import org.json.JSONObject

object WebViewBridgeHandler : BridgeHandler {

    override fun <T : Any> getCurrentUrl(context: BridgeCallback?): T? {
        val bridgeWebViewContext = context as? WebViewBridgeContext
        // Null when the context is not a WebViewBridgeContext or has no webview.
        return bridgeWebViewContext?.getWebView()?.getUrl() as? T
    }

    override fun dispatchEvent(
        context: BridgeCallback?,
        event: String,
        params: JSONObject
    ): Boolean {
        // The == true check turns the null produced by a missing webview into false.
        return if (context is WebViewBridgeContext) {
            context.getWebView()?.let {
                JsEventSender.sendEvent(event, params, it)
            }
        } else {
            false
        } == true
    }


    override fun isUrlAllowed(context: BridgeCallback?): Boolean {
        val currentUrl = getCurrentUrl<String>(context)
        // A null or empty URL returns false without consulting DomainUtil.
        return if (!TextUtils.isEmpty(currentUrl)) {
            DomainUtil.isSafeDomain(currentUrl)
        } else {
            false
        }
    }
}
