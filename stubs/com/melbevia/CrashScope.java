// Stand-in for the crash-reporting library: which reports a user-data provider is asked for.
package com.melbevia;

public enum CrashScope {
    ALL,
    JAVA,
    CUSTOM
}
