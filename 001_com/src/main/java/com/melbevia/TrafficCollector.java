/*
 * Measures traffic split into foreground and background from paired snapshot events. In the main
 * process, onStart and onRestart post a task to the EventDispatcher thread. That task reads
 * BatteryInfo from ConfigProvider and reports one foreground and one background MonitorEvent
 * tagged with this collector's type. collect later subtracts the first snapshot from the last for
 * each side within the given range. Other processes record zero for both sides.
 */
package com.melbevia;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class TrafficCollector extends BaseCollector {
    private volatile boolean collected;

    public TrafficCollector(Context context) {
        super("traffic");
    }

    @Override
    protected long getSampleInterval() {
        // Zero: this collector records only on start and restart, not on a periodic sample.
        return 0;
    }

    @Override
    public String getType() {
        return "traffic";
    }

    @Override
    public void collect(DataRecord dataRecord, List<MonitorEvent> eventList, int startIndex, int endIndex) {
        if (MonitorReporter.isMainProcess()) {
            long foregroundStart = 0L;
            long foregroundEnd = 0L;
            long backgroundStart = 0L;
            long backgroundEnd = 0L;
            // endIndex is exclusive. Example: foreground values 100, 150 and 400 give 400 − 100 =
            // 300. A single event gives 0.
            for (int i = startIndex; i < endIndex; i++) {
                MonitorEvent probeEvent = eventList.get(i);
                // Only events whose type equals this collector's inherited type are counted.
                if (!TextUtils.equals(type, probeEvent.type)) {
                    continue;
                }
                // Negative values are skipped entirely.
                if (probeEvent.getValue() < 0) {
                    continue;
                }
                if (probeEvent.isForeground()) {
                    // A start of 0 counts as unset, so a first value of 0 is replaced by the next
                    // one. For example, 0, 50, 80 gives 80 − 50 = 30.
                    if (foregroundStart == 0) {
                        foregroundStart = probeEvent.getValue();
                    }
                    foregroundEnd = probeEvent.getValue();
                } else {
                    if (backgroundStart == 0) {
                        backgroundStart = probeEvent.getValue();
                    }
                    backgroundEnd = probeEvent.getValue();
                }
            }

            final long foregroundTraffic = foregroundEnd - foregroundStart;
            final long backgroundTraffic = backgroundEnd - backgroundStart;
            dataRecord.setForegroundTraffic(foregroundTraffic);
            dataRecord.setBackgroundTraffic(backgroundTraffic);
        } else {
            // Outside the main process no snapshots are posted, so both sides are set to 0.
            dataRecord.setForegroundTraffic(0L);
            dataRecord.setBackgroundTraffic(0L);
        }
    }

    @Override
    public void onStart() {
        record();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {
        record();
    }

    private void record() {
        if (MonitorReporter.isMainProcess()){
            // Posting moves the snapshot off the caller's thread. The post is dropped if the
            // dispatcher thread is no longer alive.
            EventDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveSnapshots();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void saveSnapshots() {
        if (!collected) {
            collected = true;
        }

        BatteryInfo info = ConfigProvider.getBatteryInfo();
        // With no BatteryInfo, no events are reported, and a later collect sees nothing new for
        // this point.
        if (info != null) {
            // Each snapshot takes its own currentTimeMillis reading, so the two events may differ
            // by a few ms.
            MonitorReporter.report(new MonitorEvent(true, System.currentTimeMillis(), type, info.getForegroundValue()));
            MonitorReporter.report(new MonitorEvent(false, System.currentTimeMillis(), type, info.getBackgroundValue()));
        }
    }


}
