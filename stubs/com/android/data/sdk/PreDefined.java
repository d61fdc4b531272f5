// Stand-in for the Bili data SDK: the report settings a game passes in (0 means "use the default").
package com.android.data.sdk;

public class PreDefined {
    private long intervalTime;
    private long minimumIntervalTime;

    public long getIntervalTime() { return intervalTime; }

    public long getMinimumIntervalTime() { return minimumIntervalTime; }
}
