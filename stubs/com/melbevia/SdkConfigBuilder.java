// Stand-in for the maker's account token library (its configuration): the token hosts and the
// monitor of its requests (the beat host, token signing and update interval are taken and not kept).
package com.melbevia;

import java.util.ArrayList;
import java.util.List;

public class SdkConfigBuilder {
    final List<String> hosts = new ArrayList<>();
    MonitorCallback monitor;

    public SdkConfigBuilder setUpdateInterval(long updateInterval) {
        return this;
    }

    public SdkConfigBuilder setTokenSign(boolean tokenSign) {
        return this;
    }

    public SdkConfigBuilder addHost(String host) {
        hosts.add(host);
        return this;
    }

    public SdkConfigBuilder setBeatHost(String beatHost) {
        return this;
    }

    public SdkConfigBuilder setMonitor(MonitorCallback monitor) {
        this.monitor = monitor;
        return this;
    }
}
