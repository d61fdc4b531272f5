package com.bytedance.ttgame.framework.module.network.log;

import android.util.Log;

import timber.log.Timber;

/**
 * The release log tree: only warnings and errors are logged.
 */
public class ReleaseTree extends Timber.Tree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "gsdk" : tag, message);
    }
}
