package com.melbevia;

import java.util.Map;

/**
 * The monitor's settings as SettingsConfigBuilder.build makes them, in its constructor order.
 */
public class MonitorSettings {
    public final int retryCount;
    public final Map<String, Integer> params;
    public final int maxConnections;
    public final int maxIdleConnections;
    public final int keepAliveSeconds;
    public final int timeoutMillis;

    public MonitorSettings(int retryCount, Map<String, Integer> params, int maxConnections, int maxIdleConnections,
                           int keepAliveSeconds, int timeoutMillis) {
        this.retryCount = retryCount;
        this.params = params;
        this.maxConnections = maxConnections;
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveSeconds = keepAliveSeconds;
        this.timeoutMillis = timeoutMillis;
    }
}
