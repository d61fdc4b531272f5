package com.bytedance.ttgame.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.bridge.api.utils.DomainUtil;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.example.rocketgame.StartedGame;
import com.melbevia.BridgeCallback;
import com.melbevia.BridgeConfigHolder;
import com.melbevia.BridgeResponse;
import com.melbevia.GalleryBridgeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import game_sdk.packers.rocket_sdk.R;

/**
 * After the game's start: showWebView opens the page screen, its buttons work, a page's bridge
 * calls reach their modules and are answered, and a page off the whitelist is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void showWebViewOpensThePageAndTheBridgeAnswersIt() throws Exception {
        StartedGame game = StartedGame.start();
        StartedGame.waitFor(() -> DomainUtil.sWhiteList != null);
        IWebViewService web = ServiceManager.get().getService(IWebViewService.class);

        // a page of the backend's own host: on the whitelist, so it gets the common parameters
        String page = game.backend.url() + "gsdk/page/event.html";
        web.showWebView(game.activity, "Event", page);
        Activity screen = open(game.activity);
        WebView webView = find(screen.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("Event", title(screen));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(page + "?"));
        assertTrue(shadow.getLastLoadedUrl().contains("device_platform=android"));

        // the title the page gives; back, forward (enabled when the page has finished) and refresh
        shadow.getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", title(screen));
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(page + "#2");
        webView.goBack();
        shadow.performSuccessfulPageLoadClientCallbacks();
        screen.findViewById(R.id.btn_forward).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(2, shadow.getGoBackInvocations());
        screen.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());

        // a call per module: page top (setTitle), app page (nav bar, open, close), app info and experiments, clipboard,
        // page state, share, gallery
        assertEquals(1, call(webView, "setTitle", "{\"title\":\"From the page\"}").getInt("code"));
        assertEquals("From the page", title(screen));
        View bottom = screen.findViewById(R.id.web_bottom);
        assertEquals(1, call(webView, "view.setNavBarInvisible", "{}").getInt("code"));
        assertTrue(bottom.getTranslationY() > 0);
        assertEquals(bottom.getMeasuredHeight(), (int) bottom.getTranslationY());
        assertEquals(1, call(webView, "view.setNavBarVisible", "{}").getInt("code"));
        assertEquals(0, (int) bottom.getTranslationY());
        assertEquals(1, call(webView, "getAppInfo", "{}").getInt("code"));
        game.backend.putExperiment("banner", "Spring Sale");
        assertEquals(1, call(webView, "registerExperiments", "{\"key\":\"banner\",\"defaultValue\":\"none\"}").getInt("code"));
        StartedGame.waitFor(() -> !"none".equals(ServiceManager.get().getService(IABTestService.class).getExperimentValue("banner")));
        assertEquals("Spring Sale", call(webView, "getExperimentValue", "{\"key\":\"banner\"}").getJSONObject("data").getString("value"));
        assertEquals(1, call(webView, "setClipboardData", "{\"content\":\"CODE-42\"}").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(call(webView, "onPageInvisible", "{}").getJSONObject("data").getBoolean("visible"));
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertEquals(1, call(webView, "share", "{\"platform\":\"weixin\",\"title\":\"T\",\"url\":\"" + page + "\"}").getInt("code"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("no such share type", call(webView, "share", "{\"platform\":\"weixin\",\"share_type\":9}").getString("msg"));
        // gallery: its handler is the host's (GalleryBridgeModule is abstract), registered with the bridge
        BridgeConfigHolder.INSTANCE.registerBridgeModule(new GalleryBridgeModule() {
            @Override
            public BridgeResponse gallery(BridgeCallback callback, JSONObject jsonObject) {
                return BridgeResponse.factory.success(jsonObject, "shown");
            }
        });
        assertEquals(2, call(webView, "gallery", "{\"index\":2}").getJSONObject("data").getInt("index"));

        // scrolling the page slides the bottom bar out and tells the page
        BottomNavigationViewBehavior behavior = (BottomNavigationViewBehavior)
                ((CoordinatorLayout.LayoutParams) bottom.getLayoutParams()).getBehavior();
        behavior.onNestedPreScroll((CoordinatorLayout) bottom.getParent(), bottom, webView, 0, bottom.getHeight(), new int[2], 0);
        assertEquals(bottom.getHeight(), (int) bottom.getTranslationY());
        String event = shadow.getLastEvaluatedJavascript();
        assertTrue(event, event.contains("view.onNavBarVisible") && event.contains("\"visible\":false"));

        // a file input: the chooser opens a picker and the picked file goes back to the page
        Uri[][] picked = new Uri[1][];
        shadow.getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(Uri.parse("content://media/1"), picked[0][0]);

        // the page opens another page (with a second back button that closes only that one), then closes itself
        assertEquals(1, call(webView, "open", "{\"url\":\"" + page + "?p=2\",\"title\":\"Two\"}").getInt("code"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(page + "?p=2", opened.getStringExtra(WebViewService.BYTE_URL));
        Activity second = Robolectric.buildActivity(ByteWebActivity.class, opened).setup().get();
        View secondBack = second.findViewById(R.id.btn_second_back);
        assertEquals(View.VISIBLE, secondBack.getVisibility());
        secondBack.performClick();
        assertTrue(second.isFinishing());
        assertFalse(screen.isFinishing());
        assertEquals(1, call(webView, "close", "{}").getInt("code"));
        assertTrue(screen.isFinishing());

        // a page on another domain: no common parameters, and its protected calls are refused
        String foreign = "http://pages.example.org/a.html";
        web.showWebView(game.activity, "Other", foreign);
        Activity other = open(game.activity);
        WebView otherView = find(other.getWindow().getDecorView(), WebView.class);
        assertEquals(foreign, shadowOf(otherView).getLastLoadedUrl());
        assertEquals(-1, call(otherView, "setTitle", "{\"title\":\"X\"}").getInt("code"));
        assertEquals("Other", title(other));

        // the close button closes the page screen
        other.findViewById(R.id.btn_close).performClick();
        assertTrue(other.isFinishing());
    }

    private static Activity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ByteWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ByteWebActivity.class, intent).setup().get();
        StartedGame.idle(100);
        return screen;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Calls the bridge as the page does (window.nativeapp.call) and returns the answer the page gets. */
    private static JSONObject call(WebView webView, String method, String params) throws Exception {
        Object js = shadowOf(webView).getJavascriptInterface("nativeapp");
        Method call = js.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        String id = method + System.nanoTime();
        call.invoke(js, method, params, id);
        StartedGame.idle(100);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains(id));
        JSONObject message = new JSONObject(script.substring(script.lastIndexOf("(") + 1, script.lastIndexOf(")")));
        return message.getJSONObject("__params");
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
