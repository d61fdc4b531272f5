// Stand-in for the crash SDK (renamed into com.melbevia): the kinds of crash event a
// callback or monitor is registered for (010 ReportDispatcher).
package com.melbevia;

public enum EventType { ALL, LAUNCH, JAVA, CUSTOM_JAVA, NATIVE, ANR, DART, GAME }
