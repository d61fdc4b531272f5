package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import android.content.Context;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.core.SdkConfig;

import org.json.JSONObject;

/**
 * The SDK's own monitor events and debug logs (login, pay, bridge), handed on to the monitor
 * library.
 */
public class SdkMonitorManager {
    public static final SdkMonitorManager INSTANCE = new SdkMonitorManager();

    private Context context;
    private String deviceId;
    private SdkConfig config;
    private JSONObject header;

    private SdkMonitorManager() {
    }

    public void initMonitor(Context context, String deviceId, SdkConfig config, JSONObject header) {
        this.context = context;
        this.deviceId = deviceId;
        this.config = config;
        this.header = header;
    }

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        MonitorUtils.monitorEvent(name, category, metric, extra);
    }

    public void monitorCommonLog(String logType, JSONObject log) {
        MonitorUtils.monitorCommonLog(logType, log);
    }
}
