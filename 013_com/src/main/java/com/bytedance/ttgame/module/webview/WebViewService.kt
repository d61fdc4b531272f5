/*
 * Launches ByteWebActivity with a URL and title stored as intent extras under the companion's
 * keys, and starts the JS bridge through ServiceManager. Both showWebView overloads return without
 * doing anything when context is null, and the Bundle overload also passes the caller's other
 * extras along to the activity.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.bridge.api.IBridgeService
import com.melbevia.UserIdentity

/**
 * mSdk web 服务
 */
class WebViewService : IWebViewService {
    companion object {
        internal val BYTE_URL = "byte_url"
        internal val BYTE_TITLE = "byte_title"
        internal val BYTE_FROM_SOURCE = "from_source"
        internal val BYTE_OPEN_BRIDGE_INTERNAL = "byte_open_bridge_internal"

        var bsdkUserInfo: UserIdentity? = null
    }

    override fun initBridge() {
        // If ServiceManager returns no IBridgeService, init is skipped without error.
        ServiceManager.get().getService(IBridgeService::class.java)?.init()
    }

    override fun showWebView(context: Context?, title: String?, url: String?) {
        if (context == null) return
        val intent = Intent(context, ByteWebActivity::class.java)
        intent.putExtra(BYTE_URL, url)
        intent.putExtra(BYTE_TITLE, title)
        context.startActivity(intent)
    }

    override fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?) {
        if (context == null) return
        val intent = Intent(context, ByteWebActivity::class.java)
        // A caller-supplied bundle is written into directly, so any existing byte_url or
        // byte_title entries in it are replaced.
        val extras = bundle ?: Bundle()
        extras.putString(BYTE_URL, url)
        extras.putString(BYTE_TITLE, title)
        intent.putExtras(extras)
        context.startActivity(intent)
    }
}
