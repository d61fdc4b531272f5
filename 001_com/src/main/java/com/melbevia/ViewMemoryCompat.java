/*
 * Sets a view's background and reads total device memory from an ActivityManager.MemoryInfo. The
 * class chooses at load time between ViewMemoryApi16Impl for API 16 and above and
 * ViewMemoryBaseImpl below. The newer path uses View.setBackground, falls back to
 * setBackgroundDrawable on any Throwable, and reads MemoryInfo.totalMem. The older path always
 * uses setBackgroundDrawable and reports memory as 0.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewMemoryCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    static ViewMemoryBaseImpl impl;

    @TargetApi(16)
    public static class ViewMemoryApi16Impl extends ViewMemoryBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ViewMemoryApi16Impl() {
            super();
        }

        @Override
        public void setViewBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, changeQuickRedirect, false, 875).isSupported) {
                return;
            }
            // If setBackground throws for any reason, the older setter is tried; a throw from that
            // one propagates to the caller.
            try {
                view.setBackground(drawable);
            } catch (Throwable th) {
                view.setBackgroundDrawable(drawable);
            }
        }

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memInfo) {
            // Returns totalMem in bytes with no proxy check; memInfo must already have been filled
            // by ActivityManager.getMemoryInfo, and a null argument throws NullPointerException.
            return memInfo.totalMem;
        }
    }

    public static class ViewMemoryBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ViewMemoryBaseImpl() {
        }

        public void setViewBackground(View view, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{view, drawable}, this, changeQuickRedirect, false, 874).isSupported) {
                return;
            }
            view.setBackgroundDrawable(drawable);
        }

        public long getTotalMemory(ActivityManager.MemoryInfo memInfo) {
            // Returns 0 without reading memInfo, so on older platforms a null argument is
            // accepted.
            return 0;
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new ViewMemoryApi16Impl();
        } else {
            impl = new ViewMemoryBaseImpl();
        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, null, changeQuickRedirect, true, 872).isSupported) {
            return;
        }
        impl.setViewBackground(view, drawable);
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{memInfo}, null, changeQuickRedirect, true, 873);
        if (result.isSupported) {
            // A patch's boxed Long result is unboxed, so a null result would throw.
            return (Long) result.result;
        }
        return impl.getTotalMemory(memInfo);
    }
}
