/*
 * Wraps four platform calls behind a static facade: the list overscroll header, the view
 * overscroll mode, and two forms of LocationManager.requestSingleUpdate. The static initializer
 * selects OverscrollApi9Impl on API 9 and above. Otherwise it selects OverscrollBaseImpl, whose
 * methods are all empty, so on older platforms every call quietly does nothing. Each static method
 * forwards its arguments unchanged to impl, and both the facade and the API 9 class first offer
 * the call to the patch proxy.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverscrollCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once when the class loads and never reassigned by the code here.
     */
    static OverscrollBaseImpl impl;

    /**
     * Fallback whose four methods have empty bodies and no proxy check, so calls on it neither act
     * nor report that nothing happened.
     */
    public static class OverscrollBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        OverscrollBaseImpl() {
        }

        public void setOverscrollHeader(ListView listView, Drawable drawable) {
        }

        public void setOverScrollMode(View view, int overScrollMode) {
        }

        public void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener locationListener, Looper looper) {
        }

        public void requestSingleUpdateByProvider(LocationManager locationManager, String provider, LocationListener locationListener, Looper looper) {
        }
    }

    @TargetApi(11)
    public static class OverscrollApi9Impl extends OverscrollBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        OverscrollApi9Impl() {
        }

        @Override
        public void setOverscrollHeader(ListView listView, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{listView, drawable}, this, changeQuickRedirect, false, 832).isSupported) {
                return;
            }
            listView.setOverscrollHeader(drawable);
        }

        @Override
        public void setOverScrollMode(View view, int overScrollMode) {
            // The int mode is boxed to an Integer because the proxy takes all arguments as an
            // Object array.
            if (PatchProxy.proxy(new Object[]{view, new Integer(overScrollMode)}, this, changeQuickRedirect, false, 833).isSupported) {
                return;
            }
            view.setOverScrollMode(overScrollMode);
        }

        @Override
        public void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener locationListener, Looper looper) {
            if (PatchProxy.proxy(new Object[]{locationManager, criteria, locationListener, looper}, this, changeQuickRedirect, false,
                    834).isSupported) {
                return;
            }
            // Asks for a single location update matching the criteria; the listener's callback is
            // delivered on the given looper's thread.
            locationManager.requestSingleUpdate(criteria, locationListener, looper);
        }

        @Override
        public void requestSingleUpdateByProvider(LocationManager locationManager, String provider, LocationListener locationListener, Looper looper) {
            if (PatchProxy.proxy(new Object[]{locationManager, provider, locationListener, looper}, this, changeQuickRedirect, false,
                    835).isSupported) {
                return;
            }
            // Same one-shot request, but for a named provider instead of criteria; the overload is
            // picked by the type of the second argument.
            locationManager.requestSingleUpdate(provider, locationListener, looper);
        }
    }

    static {
        // For example, on API 8 the base implementation is chosen, and setOverScrollMode(view,
        // mode) then leaves the view unchanged.
        if (Build.VERSION.SDK_INT >= 9) {
            impl = new OverscrollApi9Impl();
        } else {
            impl = new OverscrollBaseImpl();
        }
    }

    public static void setOverscrollHeader(ListView listView, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{listView, drawable}, null, changeQuickRedirect, true, 828).isSupported) {
            return;
        }
        // No null checks are made here or in the API 9 implementation, so a null listView reaches
        // the platform call.
        impl.setOverscrollHeader(listView, drawable);
    }

    public static void setOverScrollMode(View view, int overScrollMode) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(overScrollMode)}, null, changeQuickRedirect, true, 829).isSupported) {
            return;
        }
        impl.setOverScrollMode(view, overScrollMode);
    }

    public static void requestSingleUpdate(LocationManager locationManager, Criteria criteria, LocationListener locationListener, Looper looper) {
        if (PatchProxy.proxy(new Object[]{locationManager, criteria, locationListener, looper}, null, changeQuickRedirect, true,
                830).isSupported) {
            return;
        }
        // The looper decides which thread receives the location callback; it is passed through
        // untouched.
        impl.requestSingleUpdate(locationManager, criteria, locationListener, looper);
    }

    public static void requestSingleUpdateByProvider(LocationManager locationManager, String provider, LocationListener locationListener, Looper looper) {
        if (PatchProxy.proxy(new Object[]{locationManager, provider, locationListener, looper}, null, changeQuickRedirect, true,
                831).isSupported) {
            return;
        }
        impl.requestSingleUpdateByProvider(locationManager, provider, locationListener, looper);
    }
}
