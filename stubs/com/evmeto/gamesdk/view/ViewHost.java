// Stand-in for the Douyu game SDK's view host: it runs one deferred task, posted through
// ViewTaskRunnable (016), on the main thread.
package com.evmeto.gamesdk.view;

import android.os.Handler;
import android.os.Looper;

public class ViewHost {
    private final Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ViewHost(Runnable task) {
        this.task = task;
    }

    /** Runs the task after delayMillis, on the main thread. */
    public void schedule(long delayMillis) {
        handler.postDelayed(new ViewTaskRunnable(this), delayMillis);
    }

    /** The deferred step that ViewTaskRunnable calls (named as the compiler named it). */
    static void access$000(ViewHost host) {
        host.task.run();
    }
}
