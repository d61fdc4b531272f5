// Stand-in for the crash SDK (renamed into com.melbevia): a monitor told of crash events of its type.
// 010 ReportDispatcher only keeps these in its registry and calls no member of them.
package com.melbevia;

public interface Monitor {
}
