package com.melbevia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the protocol pages' links inside the protocol page.
 */
public class ProtocolWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
