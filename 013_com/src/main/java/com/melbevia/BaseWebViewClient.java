package com.melbevia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.bridge.api.IBridgeService;

/**
 * The page's WebViewClient: a bridge call sent as a URL goes to the bridge instead of being loaded.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IBridgeService bridgeService = ServiceManager.get().getService(IBridgeService.class);
        if (bridgeService != null && bridgeService.canHandleUrl(url)) {
            return bridgeService.delegateMessage(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
