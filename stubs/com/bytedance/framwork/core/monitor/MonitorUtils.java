// Stand-in for the maker's SDK monitor library: keeps every monitor event and common log it is
// given (readable back through getRecords); nothing is uploaded.
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorUtils {

    /** One monitor event or common log as it was given. */
    public static class Record {
        public final String type;
        public final String name;
        public final JSONObject category;
        public final JSONObject metric;
        public final JSONObject extra;
        public final long time;

        Record(String type, String name, JSONObject category, JSONObject metric, JSONObject extra) {
            this.type = type;
            this.name = name;
            this.category = category;
            this.metric = metric;
            this.extra = extra;
            this.time = System.currentTimeMillis();
        }
    }

    public static final String TYPE_EVENT = "service_monitor";
    public static final String TYPE_COMMON_LOG = "common_log";

    private static final List<Record> sRecords = new CopyOnWriteArrayList<>();

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (serviceName == null || serviceName.isEmpty()) {
            return;
        }
        sRecords.add(new Record(TYPE_EVENT, serviceName, category, metric, extra));
    }

    public static void monitorCommonLog(String logType, JSONObject log) {
        if (logType == null || logType.isEmpty()) {
            return;
        }
        sRecords.add(new Record(TYPE_COMMON_LOG, logType, null, null, log));
    }

    /** The records kept so far, oldest first. */
    public static List<Record> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(sRecords));
    }
}
