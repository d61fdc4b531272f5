package com.melbevia

import android.app.Activity
import android.os.Bundle

/**
 * A channel that needs nothing from the main activity's events sets this listener, so that
 * MainActivityLifecycleCallbacks still reports the main activity's destruction to the channel.
 */
class DefaultLifecycleListener : ActivityLifecycleListener {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
