// Stand-in for the crash-reporting library: decides whether a crash or a log is kept.
package com.melbevia;

public interface CrashFilter {
    boolean shouldReportException(Throwable throwable, Thread thread);

    boolean shouldReportLog(String logType, String log);
}
