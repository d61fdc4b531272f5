/*
 * Crash filter that lets every exception and log through to reporting, whatever the arguments,
 * null included.
 */
package com.bytedance.melbevia.module.crash.impl

import com.melbevia.CrashFilter

class AcceptAllCrashFilter : CrashFilter {

    override fun shouldReportException(throwable: Throwable?, thread: Thread?): Boolean {
        return true
    }

    override fun shouldReportLog(logType: String?, log: String?): Boolean {
        return true
    }
}
