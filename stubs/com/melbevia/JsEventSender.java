// Stand-in for the maker's JS-bridge library: delivers events and call answers to the page's
// JavaScript side (window.<namespace>._handleMessageFromApp).
package com.melbevia;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsEventSender {

    public static boolean sendEvent(String event, JSONObject params, WebView webView) {
        if (webView == null || event == null) {
            return false;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", "event");
            msg.put("__event_id", event);
            msg.put("__params", params == null ? new JSONObject() : params);
        } catch (JSONException e) {
            return false;
        }
        post(webView, msg);
        return true;
    }

    static void sendCallback(String callbackId, JSONObject response, WebView webView) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", "callback");
            msg.put("__callback_id", callbackId);
            msg.put("__params", response);
        } catch (JSONException e) {
            return;
        }
        post(webView, msg);
    }

    private static void post(final WebView webView, JSONObject msg) {
        String ns = JsBridgeManager.getNamespace();
        final String script = "window." + ns + " && window." + ns
                + "._handleMessageFromApp && window." + ns + "._handleMessageFromApp(" + msg + ")";
        Runnable run = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
