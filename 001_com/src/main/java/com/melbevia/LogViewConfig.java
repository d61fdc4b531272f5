package com.melbevia;

/**
 * Where AppLog events are mirrored for live verification, and whether that is on.
 */
public final class LogViewConfig {
    private static final LogViewConfig INSTANCE = new LogViewConfig();

    private volatile String host;
    private volatile boolean enabled;

    public static LogViewConfig getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
