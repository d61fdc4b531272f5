package com.melbevia;

/**
 * Where AppLog events would be mirrored for live verification, and whether that is on. Nothing in
 * the program mirrors them, so neither is kept.
 */
public final class LogViewConfig {
    private static final LogViewConfig INSTANCE = new LogViewConfig();

    public static LogViewConfig getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
    }

    public void setEnabled(boolean enabled) {
    }
}
