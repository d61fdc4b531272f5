/*
 * Sets a view's background drawable using one of two strategies chosen by platform level.
 * setBackground2 ignores a null view, picks an implementation on first use, caches it in the
 * static impl field, and then delegates to it. The API 16 variant calls View.setBackground, and
 * the base variant calls the older setBackgroundDrawable. Each method first offers the call to the
 * Robust patch proxy and returns early when a patch handles it.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first setBackground2 call with a non-null view; after that, the same instance
     * serves every later call.
     */
    private static BackgroundBaseImpl impl = null;

    @TargetApi(16)
    public static class BackgroundApi16Impl extends BackgroundBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BackgroundApi16Impl() {
            super();
        }

        @Override
        public void setBackground(View view, Drawable d) {
            // When the patch proxy reports the call as supported, its handler has replaced this
            // body, so the view is not touched here.
            if (PatchProxy.proxy(new Object[]{view, d}, this, changeQuickRedirect, false, 861).isSupported) {
                return;
            }
            view.setBackground(d);
        }
    }

    public static class BackgroundBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BackgroundBaseImpl() {
        }

        public void setBackground(View view, Drawable d) {
            if (PatchProxy.proxy(new Object[]{view, d}, this, changeQuickRedirect, false, 860).isSupported) {
                return;
            }
            view.setBackgroundDrawable(d);
        }
    }

    public static void setBackground2(View view, Drawable d) {
        if (PatchProxy.proxy(new Object[]{view, d}, null, changeQuickRedirect, true, 859).isSupported) {
            return;
        }
        // A null view makes the call a no-op and also leaves impl unset.
        if (view != null) {

            if (impl == null) {
                // The choice is made once; for example, on API 21 every later call goes through
                // View.setBackground.
                if (Build.VERSION.SDK_INT >= 16) {
                    impl = new BackgroundApi16Impl();
                } else {
                    impl = new BackgroundBaseImpl();
                }
            }
            impl.setBackground(view, d);
        }
    }
}
