// Stand-in for the maker's JS-bridge library: connects WebViews to the bridge. A page calls
// window.<namespace>.call(method, paramsJson, callbackId); the call goes to BridgeRegistry and the
// answer comes back through JsEventSender.
package com.melbevia;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class JsBridgeManager {
    private static final String DEFAULT_NAMESPACE = "nativeapp";
    private static BridgeConfig config;
    private static final Map<WebView, List<Object>> pageModules = new WeakHashMap<>();

    public static void init(BridgeConfig bridgeConfig) {
        config = bridgeConfig;
    }

    static String getNamespace() {
        return config == null || config.getNamespace() == null ? DEFAULT_NAMESPACE : config.getNamespace();
    }

    public static void delegateJavaScriptInterface(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(webView), getNamespace());
    }

    public static void registerJsBridgeWithWebView(Object module, WebView webView) {
        synchronized (pageModules) {
            List<Object> list = pageModules.get(webView);
            if (list == null) {
                list = new ArrayList<>();
                pageModules.put(webView, list);
            }
            if (!list.contains(module)) {
                list.add(module);
            }
        }
    }

    public static void unregisterJsBridgeWithWebView(Object module, WebView webView) {
        synchronized (pageModules) {
            List<Object> list = pageModules.get(webView);
            if (list != null) {
                list.remove(module);
            }
        }
    }

    /** Runs one call of a page in this WebView; false when the bridge is off or no module has it. */
    public static boolean handleCall(WebView webView, String method, JSONObject params, String callbackId) {
        WebViewBridgeContext context = new WebViewBridgeContext(webView, callbackId);
        if (config != null && !config.isEnabled()) {
            context.sendResult(BridgeResponse.factory.failure("bridge disabled", new JSONObject()));
            return false;
        }
        List<Object> modules;
        synchronized (pageModules) {
            List<Object> list = pageModules.get(webView);
            modules = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        return BridgeRegistry.call(context, method, params, modules);
    }

    static class JsInterface {
        private final WebView webView;

        JsInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void call(final String method, final String params, final String callbackId) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json;
                    try {
                        json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
                    } catch (Exception e) {
                        json = new JSONObject();
                    }
                    handleCall(webView, method, json, callbackId);
                }
            });
        }
    }
}
