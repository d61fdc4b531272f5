/*
 * Routes log messages through one static, replaceable listener, filtered by a static minimum level
 * that is compared against the android.util.Log priority constants. Each two-argument overload
 * forwards to its three-argument form with a null Throwable. That form passes the message on only
 * when a listener is set and the current level is at or below that method's priority. Nothing is
 * written anywhere else, so every message is dropped while no listener is registered.
 */
package com.melbevia;

import android.util.Log;

public class DeviceLogger {
    public static String TAG = "DeviceRegister";

    /**
     * Starts at 0, which is below Log.VERBOSE, so every level check passes until setLogLevel is
     * called.
     */
    private static int logLevel;

    private static LogListener logListener;

    /**
     * Takes a Log priority: for example, Log.INFO lets i, w and e through and drops v and d,
     * because each method checks logLevel <= its own priority.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * True while the level admits debug messages, whether or not a listener is set.
     */
    public static boolean debug() {
        return logLevel <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (logListener != null && logLevel <= Log.VERBOSE) {
            logListener.onVerbose(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logListener != null && logLevel <= Log.DEBUG) {
            logListener.onDebug(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logListener != null && logLevel <= Log.INFO) {
            logListener.logI(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logListener != null && logLevel <= Log.ERROR) {
            logListener.logE(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logListener != null && logLevel <= Log.WARN) {
            logListener.logW(tag, msg, tr);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every logging method.
     */
    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public interface LogListener {
        void onVerbose(String tag, String msg, Throwable tr);

        void onDebug(String tag, String msg, Throwable tr);

        void logI(String tag, String msg, Throwable tr);

        void logE(String tag, String msg, Throwable tr);

        void logW(String tag, String msg, Throwable tr);
    }
}
