// Stand-in for the crash SDK (renamed into com.melbevia): the one reporter that sends crash reports.
// 010 ReportDispatcher only keeps these in its registry and calls no member of them.
package com.melbevia;

public interface Reporter {
}
