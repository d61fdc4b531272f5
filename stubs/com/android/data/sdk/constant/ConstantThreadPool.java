// Stand-in for the Bili data SDK: sizes of the request pool.
package com.android.data.sdk.constant;

public final class ConstantThreadPool {
    public static final int CORE_POOL_SIZE = 0;
    public static final int MAX_POOL_SIZE = 4;

    private ConstantThreadPool() {
    }
}
