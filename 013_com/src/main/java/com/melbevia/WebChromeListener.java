package com.melbevia;

import android.webkit.WebView;

/**
 * Told by the page's chrome client about the loaded page.
 */
public interface WebChromeListener {

    void onProgressChanged(int newProgress);

    void updateTitle(WebView webView, String title);
}
