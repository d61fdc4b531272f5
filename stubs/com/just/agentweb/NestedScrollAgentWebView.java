// Stand-in for the AgentWeb library: the WebView AgentWeb uses inside scrolling layouts (here the
// platform WebView; CoordinatorLayout behaviours drive the scrolling).
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {
    public NestedScrollAgentWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}
