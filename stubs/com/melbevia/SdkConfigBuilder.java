// Stand-in for the maker's account token library (its configuration): the token hosts, the beat
// host, whether requests are token-signed, the update interval and the monitor of its requests.
package com.melbevia;

import java.util.ArrayList;
import java.util.List;

public class SdkConfigBuilder {
    long updateInterval;
    boolean tokenSign;
    final List<String> hosts = new ArrayList<>();
    String beatHost;
    MonitorCallback monitor;

    public SdkConfigBuilder setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    public SdkConfigBuilder setTokenSign(boolean tokenSign) {
        this.tokenSign = tokenSign;
        return this;
    }

    public SdkConfigBuilder addHost(String host) {
        hosts.add(host);
        return this;
    }

    public SdkConfigBuilder setBeatHost(String beatHost) {
        this.beatHost = beatHost;
        return this;
    }

    public SdkConfigBuilder setMonitor(MonitorCallback monitor) {
        this.monitor = monitor;
        return this;
    }
}
