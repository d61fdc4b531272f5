/*
 * Tag strings for each monitor area, plus three static helpers that pass a tag and message to
 * Logger at info, warn and error level.
 */
package com.melbevia;

import com.bytedance.common.utility.Logger;

public class MonitorLog {

    /**
     * The tags are public and not final, so any code can reassign them at runtime.
     */
    public static String TAG_SETTING = "[monitor][setting]";
    public static String TAG_BATTERY = "[monitor][battery]";
    public static String TAG_PERF = "[monitor][perf]";
    public static String TAG_EVENT = "[monitor][event]";
    public static String TAG_UI_ACTION = "[monitor][ui_action]";
    public static String TAG_SMART_TRAFFIC = "[monitor][smart_traffic]";
    public static String TAG_NET = "[monitor][net]";
    public static String TAG_FLOW = "[monitor][flow]";


    public static void info(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger.w(tag, message);
    }

    public static void error(String tag, String message) {
        Logger.e(tag, message);
    }
}
