// Stand-in for the crash-reporting library: told of each report CrashManager keeps; logs it.
package com.melbevia;

import android.util.Log;

public class DefaultCrashReportListener {
    public void onCrashReported(CrashManager.Report report) {
        Log.w("CrashManager", report.scope + " " + report.name + ": " + report.reason);
    }
}
