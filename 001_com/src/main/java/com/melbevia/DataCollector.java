/*
 * Contract for a typed collector that fills a DataRecord from a slice of the event list and reacts
 * to wake-lock and start, stop and restart callbacks.
 */
package com.melbevia;

import java.util.List;

public interface DataCollector {
    String getType();

    void collect(DataRecord dataRecord, List<MonitorEvent> eventList, int startIndex, int endIndex);

    void onWakeLockAcquired(String tag);

    void onWakeLockReleased(String tag);

    void onStart();

    void onStop();

    void onRestart();
}
