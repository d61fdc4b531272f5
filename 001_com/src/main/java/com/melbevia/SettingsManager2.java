/*
 * Holds the application context used by the settings code. init stores it once, and getContext
 * returns it after checkInitialized throws IllegalStateException when init has not run.
 */
package com.melbevia;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SettingsManager2 {
   /**
    * volatile lets the unlocked reads in checkInitialized see the value written under the lock in
    * init.
    */
   private static volatile Context sContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    private SettingsManager2() {
    }

    public synchronized static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3225).isSupported) {
            return;
        }

        if (sContext == null) {
            // Only the first call stores a context, and it keeps the application context rather
            // than the one passed in, so later calls change nothing.
            sContext = context.getApplicationContext();
        }
    }

    public static void checkInitialized() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3226).isSupported) {
            return;
        }

        if (sContext == null) {
            // The static synchronized init holds this same class lock, so the recheck waits for an
            // init already in progress before deciding to throw.
            synchronized (SettingsManager2.class) {
                if (sContext == null) throw new IllegalStateException("SettingsManager尚未被配置");
            }
        }
    }

    public static Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3227);
        if (proxy.isSupported) return (Context) proxy.result;
        checkInitialized();
        return sContext;
    }
}
