/*
 * Runs jobs one at a time, in submission order, on a single background thread.
 */
package com.melbevia

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.Executors

object WorkerExecutor {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val executor = Executors.newSingleThreadExecutor()

    init {
        // Queued first, so the worker thread has a Looper before any job runs.
        executor.execute(LooperPrepareTask)
    }



    fun execute(job: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any>(job), this, changeQuickRedirect, false, 5007).isSupported) {
            return
        }
        executor.execute(job)
    }
}
