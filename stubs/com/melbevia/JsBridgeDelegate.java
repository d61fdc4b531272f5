// Stand-in for the maker's JS-bridge library: the URL form of a page's call,
// <namespace>://call?method=…&params=…&callback_id=…, caught before the WebView loads it.
package com.melbevia;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

public class JsBridgeDelegate {

    public static boolean canHandleUrl(String url) {
        return url != null && url.startsWith(JsBridgeManager.getNamespace() + "://");
    }

    public static boolean delegateMessage(WebView webView, String url) {
        if (!canHandleUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String method = uri.getQueryParameter("method");
        if (method == null) {
            return false;
        }
        JSONObject params;
        try {
            String raw = uri.getQueryParameter("params");
            params = raw == null ? new JSONObject() : new JSONObject(raw);
        } catch (Exception e) {
            params = new JSONObject();
        }
        JsBridgeManager.handleCall(webView, method, params, uri.getQueryParameter("callback_id"));
        return true;
    }
}
