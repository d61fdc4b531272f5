// Stand-in for the crash SDK (renamed into com.melbevia): a listener told of custom crash events.
// 010 ReportDispatcher only keeps these in its registry and calls no member of them.
package com.melbevia;

public interface CustomListener {
}
