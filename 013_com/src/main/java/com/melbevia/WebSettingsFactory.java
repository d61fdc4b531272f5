package com.melbevia;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.IAgentWebSettings;

/**
 * The settings the SDK's web pages run with: JavaScript and DOM storage on, pages fit the screen,
 * files readable only through content URIs.
 */
public class WebSettingsFactory {

    public static IAgentWebSettings generateWebSettings() {
        return new IAgentWebSettings() {
            private WebSettings webSettings;

            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setAllowFileAccess(false);
                return this;
            }

            @Override
            public WebSettings getWebSettings() {
                return webSettings;
            }
        };
    }
}
