package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import android.content.Context;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

/**
 * The game's monitor events (IRocketCnApi.monitorEvent) and debug logs, handed on to the monitor
 * library.
 */
public class MonitorManager {
    public static final MonitorManager INSTANCE = new MonitorManager();

    private MonitorManager() {
    }

    public void initMonitor(Context context, boolean debug) {
    }

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        MonitorUtils.monitorEvent(name, category, metric, extra);
    }

    public void monitorDuration(String service, JSONObject metrics, JSONObject extra) {
        MonitorUtils.monitorEvent(service, null, metrics, extra);
    }

    public void monitorCommonLog(String logType, JSONObject log) {
        MonitorUtils.monitorCommonLog(logType, log);
    }
}
