// Stand-in for the maker's JS-bridge library: the context of a call made by a page in a WebView; the
// answer goes back to the page's callback id.
package com.melbevia;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

public class WebViewBridgeContext extends BridgeCallback {
    private final WebView webView;
    private final String callbackId;

    public WebViewBridgeContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public Activity getActivity() {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void sendResult(BridgeResponse response) {
        if (webView != null) {
            JsEventSender.sendCallback(callbackId, response.toJSON(), webView);
        }
    }
}
