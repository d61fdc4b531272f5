/*
 * Forwards activity lifecycle events to TeaAgent analytics and counts the activities that are
 * currently alive, so the app-quit event fires when the last one is destroyed. A create increments
 * the counter and a destroy decrements it; at zero, onAppQuit is sent. Resume and pause go
 * straight to TeaAgent, and the other callbacks do nothing. Each handled callback first asks
 * PatchProxy and returns early when a patch claims the call.
 */
package com.melbevia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.TeaAgent;

public class ActivityLifecycleListener2 implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // When a patch supports this call, the patched code replaces the whole body, so neither
        // TeaAgent nor the counter is touched here.
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 5016).isSupported) {
            return;
        }
        TeaAgent.onActivityCreate(activity);
        activeCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5017).isSupported) {
            return;
        }
        TeaAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5018).isSupported) {
            return;
        }
        TeaAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5019).isSupported) {
            return;
        }
        activeCount--;
        if (activeCount == 0) {
            TeaAgent.onAppQuit();
        }
    }

    /**
     * Count of activities created minus those destroyed, kept per listener instance; it stays
     * accurate only if the listener is registered before the first activity is created.
     */
    private int activeCount;
}
