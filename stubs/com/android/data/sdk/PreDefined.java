// Stand-in for the Bili data SDK: the report settings a game passes in (0 means "use the default").
package com.android.data.sdk;

public class PreDefined {
    private long intervalTime;
    private long minimumIntervalTime;

    public long getIntervalTime() { return intervalTime; }

    public void setIntervalTime(long intervalTime) { this.intervalTime = intervalTime; }

    public long getMinimumIntervalTime() { return minimumIntervalTime; }

    public void setMinimumIntervalTime(long minimumIntervalTime) { this.minimumIntervalTime = minimumIntervalTime; }
}
