package com.bytedance.ttgame.sdk.module.core.internal.monitor

import android.content.Context
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.ttgame.core.SdkConfig
import org.json.JSONObject

/**
 * The SDK's own monitor events and debug logs (login, pay, bridge), handed on to the monitor
 * library.
 */
object SdkMonitorManager {
    fun initMonitor(context: Context?, deviceId: String?, config: SdkConfig?, header: JSONObject?) {
    }

    fun monitorEvent(name: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        MonitorUtils.monitorEvent(name, category, metric, extra)
    }

    fun monitorCommonLog(logType: String?, log: JSONObject?) {
        MonitorUtils.monitorCommonLog(logType, log)
    }
}
