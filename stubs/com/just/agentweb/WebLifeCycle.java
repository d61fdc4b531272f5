// Stand-in for the AgentWeb library: hands the host's lifecycle on to the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class WebLifeCycle {
    private final AgentWeb agentWeb;

    WebLifeCycle(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public void onResume() {
        WebView webView = agentWeb.getWebCreator().getWebView();
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        WebView webView = agentWeb.getWebCreator().getWebView();
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        agentWeb.destroy();
    }
}
