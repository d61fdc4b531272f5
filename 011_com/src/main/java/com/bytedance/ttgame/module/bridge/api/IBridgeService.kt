/*
 * Declares the bridge service contract: starting the bridge, fetching and checking an
 * allowed-domain list, and routing WebView URLs to the bridge.
 */
package com.bytedance.ttgame.module.bridge.api

import android.webkit.WebView

import com.bytedance.ttgame.framework.module.spi.IService

interface IBridgeService : IService {

    fun init()

    fun getWhiteList(isInit: Boolean)

    fun isSafeDomain(url: String?): Boolean

    fun hasWhiteList(): Boolean
    
    fun canHandleUrl(url: String?): Boolean
    
    fun delegateMessage(webView: WebView, url: String): Boolean
}
