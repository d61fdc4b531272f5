package com.bytedance.ttgame.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: keeps the started activities (register it before the game starts) and sends the
 * game to the background and back to the foreground, as a player switching apps does.
 */
public final class AppForeground implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> started = new ArrayList<>();

    public static AppForeground track() {
        AppForeground tracker = new AppForeground();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    /** Pauses and stops every started activity, then starts and resumes the last of them again. */
    public void backgroundAndBack() {
        List<Activity> all = new ArrayList<>(started);
        for (Activity activity : all) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        }
        Activity last = all.get(all.size() - 1);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(last);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(last);
    }

    @Override public void onActivityStarted(Activity activity) { started.add(activity); }
    @Override public void onActivityStopped(Activity activity) { started.remove(activity); }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
