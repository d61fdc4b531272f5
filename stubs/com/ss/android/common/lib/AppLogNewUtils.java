// Stand-in for the maker's AppLog library: the v3 event entry, kept by AppLog.
package com.ss.android.common.lib;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }
}
