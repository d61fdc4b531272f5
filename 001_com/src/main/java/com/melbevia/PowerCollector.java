/*
 * Collector of type power that watches calls through the interface named android.os.IPowerManager.
 * invoke maps acquireWakeLock and releaseWakeLock calls to onWakeLockAcquired and
 * onWakeLockReleased. collect stores the foreground and background durations that the inherited
 * computeDurations derives from the event range.
 */
package com.melbevia;

import android.support.v4.util.Pair;

import java.lang.reflect.Method;
import java.util.List;

public class PowerCollector extends BaseEventCollector implements PowerListener {


    public PowerCollector() {
        super("power");
    }

    @Override
    public String getType() {
        return "power";
    }

    @Override
    public void collect(DataRecord dataRecord, List<MonitorEvent> eventList, int startIndex, int endIndex) {
        final Pair<Long, Long> pair = computeDurations(eventList, startIndex, endIndex);
        // The first value of the pair is stored as the foreground power and the second as the
        // background power.
        dataRecord.setForegroundPower(pair.first);
        dataRecord.setBackgroundPower(pair.second);

    }

    @Override
    public String getInterfaceName() {
        return "android.os.IPowerManager";
    }


    @Override
    public void invoke(Object proxy, Method method, Object[] args) {
        try {
            final String methodName = method.getName();
            if ("acquireWakeLock".equals(methodName)) {
                // The tag is not read from the call's args.
                final String tag = "";
                onWakeLockAcquired(tag);
            } else if ("releaseWakeLock".equals(methodName)) {
                final String tag = "";
                onWakeLockReleased(tag);
            }
        } catch (Exception e) {
        }
    }

}
