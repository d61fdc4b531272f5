package com.melbevia

import android.text.TextUtils
import org.json.JSONObject

object WebViewBridgeHandler : BridgeHandler {

    override fun <T : Any> getCurrentUrl(context: BridgeContext?): T? {
        val bridgeWebViewContext = context as? BridgeWebViewContext
        // Null when the context is not a BridgeWebViewContext or has no webview.
        return bridgeWebViewContext?.getWebView()?.getUrl() as? T
    }

    override fun dispatchEvent(
        context: BridgeContext?,
        event: String,
        params: JSONObject
    ): Boolean {
        // A missing webview makes the let yield null. The == true comparison turns that null into
        // false.
        return if (context is BridgeWebViewContext) {
            context.getWebView()?.let {
                BridgeEventDispatcher.dispatchEvent(event, params, it)
            }
        } else {
            false
        } == true
    }


    override fun isUrlAllowed(context: BridgeContext?): Boolean {
        val currentUrl = getCurrentUrl<String>(context)
        // A null or empty URL is rejected without consulting the whitelist.
        return if (!TextUtils.isEmpty(currentUrl)) {
            WhiteListStore.isUrlInWhiteList(currentUrl)
        } else {
            false
        }
    }
}
