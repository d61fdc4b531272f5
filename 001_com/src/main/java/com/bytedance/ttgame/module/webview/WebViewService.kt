/*
 * Opens ByteWebActivity with a URL and title passed as extras under the companion's keys, and
 * starts the bridge service on request. The two showWebView overloads differ only in the second
 * one: it writes the URL and title into the caller's bundle, or a new one, and copies all of it
 * into the intent. The companion also holds a shared bsdkUserInfo that any caller can set and
 * read.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.bridge.api.IBridgeService
import com.melbevia.UserIdentity

class WebViewService : IWebViewService {
    override fun initBridge() {
        // With no registered IBridgeService the ?. makes this do nothing.
        ServiceManager.get().getService(IBridgeService::class.java)?.init()
    }

    override fun showWebView(context: Context?, title: String?, url: String?) {
        if (context == null) return
        val intent = Intent(context, ByteWebActivity::class.java)
        intent.putExtra(BYTE_URL, url)
        intent.putExtra(BYTE_TITLE, title)
        // With a null context no intent is built and no activity starts.
        context.startActivity(intent)
    }

    override fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?) {
        if (context == null) return
        val intent = Intent(context, ByteWebActivity::class.java)
        // A bundle passed in is changed in place: any existing byte_url and byte_title entries are
        // overwritten.
        val extras = bundle ?: Bundle()
        extras.putString(BYTE_URL, url)
        extras.putString(BYTE_TITLE, title)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    companion object {
        const val BYTE_URL = "byte_url"
        const val BYTE_TITLE = "byte_title"
        const val BYTE_FROM_SOURCE = "from_source"
        const val BYTE_OPEN_BRIDGE_INTERNAL = "byte_open_bridge_internal"

        /**
         * These getters only return the constant keys above.
         */
        fun getByteUrl(): String {
            return BYTE_URL
        }

        fun getByteTitle(): String {
            return BYTE_TITLE
        }

        fun getByteFromSource(): String {
            return BYTE_FROM_SOURCE
        }

        fun getByteOpenBridgeInternal(): String {
            return BYTE_OPEN_BRIDGE_INTERNAL
        }

        var bsdkUserInfo: UserIdentity? = null
            get() = if (field != null) {
                field
            } else null
            set(bsdkUserInfo) {
                field = bsdkUserInfo
            }
    }
}
