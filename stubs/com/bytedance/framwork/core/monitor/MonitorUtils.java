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
        public final String name;
        public final JSONObject category;
        public final JSONObject metric;
        public final JSONObject extra;

        Record(String name, JSONObject category, JSONObject metric, JSONObject extra) {
            this.name = name;
            this.category = category;
            this.metric = metric;
            this.extra = extra;
        }
    }

    private static final List<Record> sRecords = new CopyOnWriteArrayList<>();

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (serviceName == null || serviceName.isEmpty()) {
            return;
        }
        sRecords.add(new Record(serviceName, category, metric, extra));
    }

    public static void monitorCommonLog(String logType, JSONObject log) {
        if (logType == null || logType.isEmpty()) {
            return;
        }
        sRecords.add(new Record(logType, null, null, log));
    }

    /** The records kept so far, oldest first. */
    public static List<Record> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(sRecords));
    }
}
