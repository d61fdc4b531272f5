/*
 * Forwards caller-supplied log lines to LogManager. Each line is tagged with its level name but
 * always written at WARN level. A supported Robust patch can replace the body.
 */
package com.bytedance.ttgame.module.log.impl

import com.bytedance.ttgame.module.log.api.ILogService
import com.bytedance.ttgame.sdk.module.core.internal.alog.Level
import com.bytedance.ttgame.sdk.module.core.internal.alog.LogManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LogService : ILogService {

    companion object {
        // Robust hotfix hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns LogManager's result. For example, a level named ERROR is written with the tag
     * CP-ERROR at WARN.
     */
    override fun log(level: ILogService.LogLevel, content: String): Int {
        val proxy = PatchProxy.proxy(arrayOf(level, content), this, changeQuickRedirect, false, 4620)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else {
            val logLevel = "CP-${level.name}"
            LogManager.log(Level.WARN, logLevel, content)
        }
    }

}
