/*
 * Wraps WebView and dialog helpers whose platform APIs appeared in API 11: the dialog context from
 * an AlertDialog.Builder, zoom-control display, WebView pause and resume, and the large memory
 * class. There is no impl object; each static method checks Build.VERSION.SDK_INT on every call
 * and either calls a WebApi11Impl static method or takes a fallback. For pause and resume below
 * API 11, resolveLifecycleMethods looks up onPause and onResume by reflection once and caches them
 * in the static Method fields.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class WebViewCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true before the lookup is tried, so a failed lookup is not retried, and the Method
     * fields then stay null.
     */
    static boolean methodsResolved = false;
    static Method pauseMethod;
    static Method resumeMethod;

    @TargetApi(11)
    public static class WebApi11Impl {
        public static ChangeQuickRedirect changeQuickRedirect;

        WebApi11Impl() {
        }

        /**
         * Reached only from facade branches that have already checked for API 11 or above.
         */
        public static Context getDialogContext(AlertDialog.Builder builder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 847);
            if (result.isSupported) {
                return (Context) result.result;
            }
            return builder.getContext();
        }

        public static int getLargeMemoryClass(ActivityManager activityManager) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activityManager}, null, changeQuickRedirect, true, 848);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The platform returns the memory class in megabytes.
            return activityManager.getLargeMemoryClass();
        }

        public static void setZoomControls(WebSettings webSettings, boolean showZoomControls) {
            if (PatchProxy.proxy(new Object[]{webSettings, new Byte(showZoomControls ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 849).isSupported) {
                return;
            }
            webSettings.setDisplayZoomControls(showZoomControls);
        }

        public static void pauseWebView(WebView webView) {
            if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 850).isSupported) {
                return;
            }
            webView.onPause();
        }

        public static void resumeWebView(WebView webView) {
            if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 851).isSupported) {
                return;
            }
            webView.onResume();
        }
    }

    public static Context getDialogContext(Context context, AlertDialog.Builder builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true, 841);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Below API 11 the passed context is returned unchanged; from API 11, the builder's
        // context replaces it even when the argument was non-null.
        if (Build.VERSION.SDK_INT >= 11) {
            context = WebApi11Impl.getDialogContext(builder);
        }
        return context;
    }

    public static void setZoomControls(WebSettings webSettings, boolean showZoomControls) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Byte(showZoomControls ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                842).isSupported) {
            return;
        }
        // Below API 11 the zoom-control request is dropped silently.
        if (Build.VERSION.SDK_INT >= 11) {
            WebApi11Impl.setZoomControls(webSettings, showZoomControls);
        }
    }

    public static void pauseWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 843).isSupported) {
            return;
        }
        // A null WebView makes pause a no-op on every platform level.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                WebApi11Impl.pauseWebView(webView);
                return;
            }
            resolveLifecycleMethods();
            if (pauseMethod != null) {
                try {
                    // Invoked with no arguments; any Exception, including one thrown inside
                    // onPause and wrapped by reflection, is swallowed.
                    pauseMethod.invoke(webView, (Object[]) null);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void resumeWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 844).isSupported) {
            return;
        }
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                WebApi11Impl.resumeWebView(webView);
                return;
            }
            resolveLifecycleMethods();
            // Stays null when the lookup failed, in which case resume does nothing.
            if (resumeMethod != null) {
                try {
                    resumeMethod.invoke(webView, (Object[]) null);
                } catch (Exception e) {
                }
            }
        }
    }

    // Looks up the hidden onPause/onResume methods once, for platforms before API 11.
    private static void resolveLifecycleMethods() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 845).isSupported) {
            return;
        }
        if (!methodsResolved) {
            methodsResolved = true;
            try {
                // If the onPause lookup throws, the onResume lookup is skipped, so both fields
                // stay null.
                pauseMethod = WebView.class.getMethod("onPause", (Class[]) null);
                resumeMethod = WebView.class.getMethod("onResume", (Class[]) null);
            } catch (Exception e) {
            }
        }
    }

    public static int getLargeMemoryClass(ActivityManager activityManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityManager}, null, changeQuickRedirect, true, 846);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 below API 11 or when the call throws anything; for example, API 10 always
        // gives -1.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                return WebApi11Impl.getLargeMemoryClass(activityManager);
            } catch (Throwable th) {
            }
        }
        return -1;
    }
}
