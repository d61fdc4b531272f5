// Stand-in for the Bili data SDK's log helper.
package com.android.data.sdk.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "DataSdk";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void printExceptionStackTrace(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void printThrowable(Throwable t) {
        Log.e(TAG, "throwable", t);
    }
}
