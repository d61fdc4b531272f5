// Stand-in for the crash SDK (renamed into com.melbevia): a callback run when a crash event of its type is reported.
// 010 ReportDispatcher only keeps these in its registry and calls no member of them.
package com.melbevia;

public interface Callback2 {
}
