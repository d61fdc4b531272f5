// Stand-in for the Bili data SDK: time constants, in milliseconds.
package com.android.data.sdk.constant;

public final class ConstantTime {
    public static final long DEFAULT_TIME_INTERVAL = 5 * 60 * 1000L;
    public static final long MINIMUM_TIME_INTERVAL = 60 * 1000L;
    public static final long DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME = 60 * 1000L;

    private ConstantTime() {
    }
}
