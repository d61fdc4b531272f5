package com.bytedance.ttgame.framework.module.network.log;

import timber.log.Timber;

/**
 * The debug log tree: every line is logged with the name of the thread that wrote it.
 */
public class ThreadAwareDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, "[" + Thread.currentThread().getName() + "] " + message, t);
    }
}
