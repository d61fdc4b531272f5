// Stand-in for the maker's utility library logger: hands each line on to android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {

    public static boolean debug() {
        return false;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
