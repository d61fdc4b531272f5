/*
 * Caches battery monitor events and state records in two bounded lists behind a lazily created
 * singleton. Producers call addEvent and addStateRecord from any thread, each list guarded by its
 * own lock. Once ReportConfig has an instance, the first flush drains the event list and hands
 * each event to MonitorReporter.report in arrival order. State records are only cached here.
 */
package com.melbevia;

import java.util.LinkedList;

/**
 * 作用针对电池数据。
 * 1、 提供一个事件缓存, 初始化结束后逐条上报
 * 2、 提供一个状态记录缓存
 */
public class BatteryDataManager {
    private static final String TAG = "BatteryData";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile BatteryDataManager instance;

    private final LinkedList<MonitorEvent> batteryEvents = new LinkedList<>();
    private final LinkedList<StateRecord> stateRecords = new LinkedList<>();
    /**
     * The check is size greater than this, so a list can reach 301 entries. At 300 the new item is
     * just added; at 301 the oldest is polled first, so the size stays at 301.
     */
    private static int maxCacheSize = 300;

    public static BatteryDataManager getInstance() {
        if (instance == null) {
            synchronized (BatteryDataManager.class) {
                if (instance == null) {
                    instance = new BatteryDataManager();
                }
            }
        }
        return instance;
    }

    public void addEvent(MonitorEvent event) {
        if (event == null) {
            return;
        }
        synchronized (batteryEvents) {
            if (batteryEvents.size() > maxCacheSize) {
                batteryEvents.poll();
            }
            batteryEvents.add(event);
        }
    }

    public void addStateRecord(StateRecord record) {
        if (record == null) {
            return;
        }
        synchronized (stateRecords) {
            if (stateRecords.size() > maxCacheSize) {
                stateRecords.poll();
            }
            stateRecords.add(record);
        }
    }

    /**
     * Set on the first flush that finds ReportConfig, and never reset, so every later flush
     * returns at once.
     */
    private boolean flushStarted;

    public void flush() {
        // With no ReportConfig yet, nothing is drained and the flag stays false, so a later call
        // can still report the cached events.
        if (ReportConfig.getInstance() == null) {
            // 说明还没 进入初始化
        } else {
            if (flushStarted) {
                return; // 保证只执行一次
            }
            flushStarted = true;
            LinkedList<MonitorEvent> clone;
            // Copying and clearing under the lock, then reporting outside it, keeps addEvent from
            // blocking while reports run.
            synchronized (batteryEvents) {
                clone = new LinkedList<>(batteryEvents);
                batteryEvents.clear();
            }
            for (MonitorEvent monitorEvent : clone) {
                MonitorReporter.report(monitorEvent);
            }
        }


    }
}
