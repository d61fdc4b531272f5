/*
 * Forwards lifecycle events of one host activity to an optional listener and ignores every other
 * activity. The host activity is recognised by comparing each activity's canonical class name with
 * a main-activity name that the constructor reads once from core data. When that activity is
 * created, the core component is initialised with it whether or not a listener is set. When it is
 * destroyed, the core is notified only if a listener is present. The remaining events are passed
 * on only when a listener is set.
 */
package com.melbevia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;

import timber.log.Timber;

public class MainActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Fixed at construction, so later changes to the name in core data are not seen.
     */
    private String mainActivityName;
    /**
     * Stays null until setLifecycleListener is called; every forwarding path checks it before use.
     */
    private ActivityLifecycleListener lifecycleListener = null;

    public void setLifecycleListener(ActivityLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public ActivityLifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    /**
     * Reads the name from core data, so the core component must already be available when this
     * object is built.
     */
    public MainActivityLifecycleCallbacks() {
        mainActivityName = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData().mainActivityName;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityCreate, activity = " + activity);
        // Matches on the exact canonical name, so subclasses never match, and anonymous classes,
        // which have no canonical name, never match either.
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityCreate, ,main activity = " + activity);
            // Runs before the listener check, so home-activity setup happens even when no listener
            // is registered.
            RocketCn.getInstance().initOnHomeActivity(activity);
            if (lifecycleListener != null) {
                Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityCreate send, main activity = " + activity);
                lifecycleListener.onActivityCreated(activity, savedInstanceState);
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if (lifecycleListener != null) {
                lifecycleListener.onActivityStarted(activity);
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if (lifecycleListener != null) {
                lifecycleListener.onActivityResumed(activity);
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if (lifecycleListener != null) {
                lifecycleListener.onActivityPaused(activity);
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if (lifecycleListener != null) {
                lifecycleListener.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            if (lifecycleListener != null) {
                lifecycleListener.onActivitySaveInstanceState(activity, outState);
            }
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityDestory, activity = " + activity);
        if (mainActivityName.equals(activity.getClass().getCanonicalName())) {
            Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityDestory, main activity = " + activity);
            if (lifecycleListener != null) {
                Timber.tag("gsdk_xiaomi").e("Base LifecycleCallback onActivityDestory, main activity send= " + activity);
                // The core's destroy hook sits inside the listener check, so it is skipped when no
                // listener is set; when it runs, it runs before the listener is told.
                RocketCn.getInstance().getComponent(IRocketCnApi.class).initOnHomeDestroyActivity(activity);
                lifecycleListener.onActivityDestroyed(activity);
            }
        }

    }
}
