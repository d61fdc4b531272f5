// Stand-in for the AgentWeb library: the platform WebChromeClient that also moves the AgentWeb
// progress indicator, when there is one.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    private ProgressBar indicator;

    void setIndicator(ProgressBar indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar bar = indicator;
        if (bar != null) {
            bar.setProgress(newProgress);
            bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
