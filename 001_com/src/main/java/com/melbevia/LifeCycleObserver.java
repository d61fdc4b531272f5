/*
 * Measures how long an activity takes from creation until a target view becomes visible with a
 * nonzero width, and logs that duration through EventLogger2. The view id comes from
 * ViewIdResolver, keyed by the activity's canonical class name. A global-layout listener checks
 * for the view on each layout, and a main-thread timeout detaches it after the configured launch
 * timeout. startTime, layoutListener and timeoutTask are single fields, so a newer creation
 * overwrites the earlier one, and onActivityPaused clears the pending measurement.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class LifeCycleObserver {


    private static final String TAG = "LifeCycleObserver";
    /**
     * -1 before any creation. It is set to wall-clock ms on creation and to 0 after a report or on
     * pause; only a positive value is measured.
     */
    private long startTime = -1;

    /**
     * Timeout tasks run on the main thread, the same thread the layout listener runs on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String activityName;
    private Runnable timeoutTask;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Below API 16 removeOnGlobalLayoutListener is unavailable, so no measurement is
        // attempted.
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        try {
            // Exceptions are swallowed so that measuring never breaks activity creation.
            observeActivity(activity);
        } catch (Exception e) {
        }
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

    @TargetApi(16)
    public void onActivityPaused(Activity activity) {
        // Zeroing here stops a view that appears after pausing from being reported.
        startTime = 0;

        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(
                    layoutListener);
            layoutListener = null;
        }
        if (null != timeoutTask) {
            mMainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public void onActivityDestroyed(Activity activity) {

    }


    @TargetApi(16)
    private void observeActivity(Activity activity) {
        if (!MonitorManager2.getInstance().getConfig().isLaunchTimeEnabled()) {
            return;
        }

        startTime = System.currentTimeMillis();
        // The canonical class name keys the view-id lookup and is also the name logged with the
        // duration.
        activityName = activity.getClass().getCanonicalName();

        final Integer viewId = ViewIdResolver.getViewId(activityName);
        // Without a mapped view id nothing is observed, although startTime has already been set.
        if (viewId == null) {
            return;
        }
        // The weak reference keeps the listener and the timeout task from holding the decor view
        // alive.
        final WeakReference<View> decorViewRef = new WeakReference<>(activity.getWindow().getDecorView());
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (decorViewRef.get() == null) {
                    return;
                }
                final View targetView = decorViewRef.get().findViewById(viewId);
                // Layout can run before the target view is sized, so the view counts as ready only
                // when it is found, is VISIBLE and is wider than zero.
                if (targetView != null && targetView.getVisibility() == View.VISIBLE && targetView.getWidth() > 0) {
                    final ViewTreeObserver observer = decorViewRef.get().getViewTreeObserver();
                    if (observer.isAlive()) {
                        if (layoutListener != null) {
                            observer.removeOnGlobalLayoutListener(layoutListener);
                        }
                    }

                    if (timeoutTask != null) {
                        mMainHandler.removeCallbacks(timeoutTask);
                        timeoutTask = null;
                    }
                    layoutListener = null;

                    // Example: created at 1,000 ms and ready at 1,450 ms gives 450 ms, logged only
                    // if the launch timeout is above 450.
                    if (startTime > 0) {
                        final long elapsedTime = System.currentTimeMillis() - startTime;
                        // 置0, 避免重复上报
                        startTime = 0;

                        // Durations at or over the timeout are dropped rather than logged.
                        if (elapsedTime < MonitorManager2.getInstance().getConfig().getLaunchTimeout()) {
                            EventLogger2.logDuration(activityName, MonitorConfig.LAUNCH_TIME_KEY, elapsedTime);
                        }
                    }
                }
            }
        };
        decorViewRef.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // 超时后移除, 不再监测 layout 的事件
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // This detaches the listener but leaves layoutListener and startTime set; the next
                // pause clears them.
                if (layoutListener != null && decorViewRef.get() != null) {
                    decorViewRef.get().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        };
        mMainHandler.postDelayed(timeoutTask, MonitorManager2.getInstance().getConfig().getLaunchTimeout());
    }

}
