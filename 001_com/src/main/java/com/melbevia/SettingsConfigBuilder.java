/*
 * Fluent builder for MonitorSettings: each setter overwrites one field and build passes all six
 * values to the MonitorSettings constructor. Defaults are retryCount 3, maxConnections 2,
 * maxIdleConnections 2, keepAliveSeconds 15 and timeoutMillis 800.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SettingsConfigBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int retryCount = 3;
    /**
     * Created lazily by putParam, so build passes null when no parameter was added.
     */
    private Map<String, Integer> params;
    private int maxConnections = 2;
    private int maxIdleConnections = 2;
    private int keepAliveSeconds = 15;
    /**
     * Public, so it can also be assigned directly without going through setTimeoutMillis.
     */
    public int timeoutMillis = 800;

    public SettingsConfigBuilder() {
    }

    public SettingsConfigBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * A repeated key overwrites the earlier value, and HashMap also accepts a null key.
     */
    public SettingsConfigBuilder putParam(String key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 39);
        if (result.isSupported) {
            return (SettingsConfigBuilder) result.result;
        } else {
            if (this.params == null) {
                this.params = new HashMap<>();
            }

            this.params.put(key, value);
            return this;
        }
    }

    public SettingsConfigBuilder setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    public SettingsConfigBuilder setMaxIdleConnections(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
        return this;
    }

    public SettingsConfigBuilder setKeepAliveSeconds(int keepAliveSeconds) {
        this.keepAliveSeconds = keepAliveSeconds;
        return this;
    }

    public SettingsConfigBuilder setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Setters do no range checks, so zero or negative values reach MonitorSettings unchanged.
     */
    public MonitorSettings build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40);
        return result.isSupported ? (MonitorSettings) result.result : new MonitorSettings(this.retryCount, this.params, this.maxConnections, this.maxIdleConnections, this.keepAliveSeconds, this.timeoutMillis);
    }

}
