package com.melbevia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.ysdk.api.YSDKApi;

/**
 * Forwards resume, pause, stop and destroy of each activity to YSDKApi; create, start and
 * save-state are left empty. (The 003 copy named its interface AppActivityLifecycle, which no part
 * defines; it has the shape of Application.ActivityLifecycleCallbacks.)
 */
public class YsdkActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        YSDKApi.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        YSDKApi.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        YSDKApi.onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        YSDKApi.onDestroy(activity);
    }
}
