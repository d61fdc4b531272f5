/*
 * A Runnable singleton that gives the thread running it a Looper. WorkerExecutor queues it first
 * on its worker thread.
 */
package com.melbevia

import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LooperPrepareTask : Runnable{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5008).isSupported) {
            return
        }
        Looper.prepare()

    }

}
