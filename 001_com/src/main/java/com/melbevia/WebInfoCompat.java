/*
 * Reads and sets a few WebView and Location details: the location time, the media gesture
 * requirement, the page scale and the default user agent. The static initializer chooses the
 * implementation once: WebInfoApi17Impl on API 17 and above, WebInfoBaseImpl below. Location time
 * and page scale behave the same on both. The older path leaves the media setting untouched and
 * returns null for the user agent. Every static entry point first consults the patch proxy, and a
 * patch's result is cast and unboxed to the declared return type.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebInfoCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final boolean DEBUG = false;
    /**
     * Assigned once by the static initializer before any static method can run.
     */
    static WebInfoBaseImpl impl;

    @TargetApi(17)
    public static class WebInfoApi17Impl extends WebInfoBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WebInfoApi17Impl() {
            super();
        }

        @Override
        public long getLocationTime(Location location) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 868);
            if (result.isSupported) {
                return (Long) result.result;
            }
            // Milliseconds since the epoch in UTC, as Location.getTime reports; a null location
            // throws NullPointerException.
            return location.getTime();
        }

        @Override
        public void setMediaPlaybackRequiresUserGesture(WebSettings webSettings, boolean webMediaPlayRequireUserGesture) {
            if (PatchProxy.proxy(new Object[]{webSettings, new Byte(webMediaPlayRequireUserGesture ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 869).isSupported) {
                return;
            }
            // Any Throwable from the platform setter is swallowed, so the caller cannot tell
            // whether the setting took effect.
            try {
                webSettings.setMediaPlaybackRequiresUserGesture(webMediaPlayRequireUserGesture);
            } catch (Throwable th) {
            }
        }

        @Override
        public float getPageScale(WebView webView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 870);
            if (result.isSupported) {
                return (Float) result.result;
            }
            // 1.0 is the fallback for a null WebView or any Exception from getScale, so a result
            // is always returned; for example, null gives 1.0f.
            float scale = 1.0f;
            if (webView == null) {
                return scale;
            }
            try {
                return webView.getScale();
            } catch (Exception e) {
                return scale;
            }
        }

        @Override
        public String getDefaultUserAgent(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 871);
            if (result.isSupported) {
                return (String) result.result;
            }
            String userAgent = null;
            try {
                // Static platform call that needs only a context; on any Throwable, the method
                // returns null, because userAgent is never reassigned.
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable th) {
                return userAgent;
            }
        }
    }

    public static class WebInfoBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WebInfoBaseImpl() {
        }

        public long getLocationTime(Location location) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 866);
            if (result.isSupported) {
                return (Long) result.result;
            }
            // Same as the API 17 version, so location time is read identically on every platform
            // level.
            return location.getTime();
        }

        /**
         * Below API 17 the WebSettings are left as they are, with no proxy check.
         */
        public void setMediaPlaybackRequiresUserGesture(WebSettings webSettings, boolean webMediaPlayRequireUserGesture) {
        }

        public float getPageScale(WebView webView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 867);
            if (result.isSupported) {
                return (Float) result.result;
            }
            float scale = 1.0f;
            if (webView == null) {
                return scale;
            }
            try {
                return webView.getScale();
            } catch (Exception e) {
                return scale;
            }
        }

        public String getDefaultUserAgent(Context context) {
            // Below API 17 the user agent is always null, so callers must handle a null string.
            return null;
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 17) {
            impl = new WebInfoApi17Impl();
        } else {
            impl = new WebInfoBaseImpl();
        }
    }

    public static long getLocationTime(Location location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{location}, null, changeQuickRedirect, true, 862);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The facade checks the proxy before delegating, and the implementation checks it again.
        return impl.getLocationTime(location);
    }

    public static void setMediaPlaybackRequiresUserGesture(WebSettings webSettings, boolean webMediaPlayRequireUserGesture) {
        if (PatchProxy.proxy(new Object[]{webSettings, new Byte(webMediaPlayRequireUserGesture ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 863).isSupported) {
            return;
        }
        impl.setMediaPlaybackRequiresUserGesture(webSettings, webMediaPlayRequireUserGesture);
    }

    public static float getPageScale(WebView webView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 864);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return impl.getPageScale(webView);
    }

    public static String getDefaultUserAgent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 865);
        if (result.isSupported) {
            return (String) result.result;
        }
        return impl.getDefaultUserAgent(context);
    }
}
