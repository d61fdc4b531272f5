/*
 * Adapts bridge callbacks that come from a WebView. The page's current URL serves as its
 * identification and is checked against the domain list, and events are sent back into that
 * WebView's page.
 */
package com.bytedance.ttgame.module.bridge.api.utils

import android.text.TextUtils

import com.melbevia.BridgeCallback
import com.melbevia.WebViewBridgeContext
import com.melbevia.JsEventSender

import org.json.JSONObject

object JSBridgePlatformHandler : BridgePlatformHandler {

    /**
     * An empty or missing URL counts as unsafe without consulting DomainUtil.
     */
    override fun isSafeIdentification(bridgeContext: BridgeCallback?): Boolean {
        val url = getPageIdentification<String>(bridgeContext)
        if (!TextUtils.isEmpty(url)) {
            return DomainUtil.isSafeDomain(url)
        }
        return false
    }

    /**
     * Only a WebViewBridgeContext that holds a WebView yields a value, its current URL; any other
     * context gives null.
     */
    override fun <T> getPageIdentification(bridgeContext: BridgeCallback?): T? {
        return if (bridgeContext != null && bridgeContext is WebViewBridgeContext) {
            bridgeContext.webView?.url
        } else {
            null
        } as? T
    }

    override fun sendEvent(bridgeContext: BridgeCallback?, event: String, params: JSONObject): Boolean {
        return if (bridgeContext != null && bridgeContext is WebViewBridgeContext) {
            // Returns false when the context has no WebView attached.
            bridgeContext.webView?.let { JsEventSender.sendEvent(event, params, it) } ?: false
        } else {
            false
        }
    }

}
