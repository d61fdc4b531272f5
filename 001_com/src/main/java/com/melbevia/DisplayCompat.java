/*
 * Reads a display's size in pixels into a caller-supplied Point. The static initializer fixes the
 * strategy when the class loads. DisplayApi13Impl, used on API 13 and above, calls
 * Display.getSize; DisplayBaseImpl copies getWidth and getHeight. getDisplayWidth and
 * getDefaultDisplaySize both route through getDisplaySize, so a patch on that method also affects
 * them, and each entry point first lets the patch proxy take the call.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned by the static initializer, so it is non-null before any static method of this class
     * can run.
     */
    static DisplayBaseImpl impl;

    public static class DisplayApi13Impl extends DisplayBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DisplayApi13Impl() {
            super();
        }

        @Override
        @TargetApi(13)
        public void getDisplaySize(Display display, Point point) {
            if (PatchProxy.proxy(new Object[]{display, point}, this, changeQuickRedirect, false, 840).isSupported) {
                return;
            }
            // Fills the caller's Point in place and overwrites any earlier x and y.
            display.getSize(point);
        }
    }

    public static class DisplayBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DisplayBaseImpl() {
        }

        public void getDisplaySize(Display display, Point point) {
            if (PatchProxy.proxy(new Object[]{display, point}, this, changeQuickRedirect, false, 839).isSupported) {
                return;
            }
            // On older platforms, width and height are read by two separate calls and written
            // field by field.
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 13) {
            impl = new DisplayApi13Impl();
        } else {
            impl = new DisplayBaseImpl();
        }
    }

    public static void getDisplaySize(Display display, Point point) {
        if (PatchProxy.proxy(new Object[]{display, point}, null, changeQuickRedirect, true, 836).isSupported) {
            return;
        }
        impl.getDisplaySize(display, point);
    }

    public static int getDisplayWidth(Display display) {
        // When a patch handles the call, its boxed Integer result is unboxed; a null result would
        // throw NullPointerException on unboxing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{display}, null, changeQuickRedirect, true, 837);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A fresh Point is used for each call, and only its x is returned, so the measured height
        // is discarded.
        Point point = new Point();
        getDisplaySize(display, point);
        return point.x;
    }

    public static void getDefaultDisplaySize(Context context, Point point) {
        if (PatchProxy.proxy(new Object[]{context, point}, null, changeQuickRedirect, true, 838).isSupported) {
            return;
        }
        // Looks up the window service by its string name "window" and casts it to WindowManager
        // before measuring the default display; the context must be able to supply that service.
        getDisplaySize(((WindowManager) context.getSystemService("window")).getDefaultDisplay(), point);
    }
}
