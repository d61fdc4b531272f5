// Stand-in for the maker's JS-bridge library: the bridge settings (JS namespace, cross-origin calls,
// logging, debug, on/off).
package com.melbevia;

public class BridgeConfig {
    private final String namespace;
    private final boolean allowCrossOrigin;
    private final boolean enableBridgeLog;
    private final boolean debug;
    private final boolean enabled;

    private BridgeConfig(Builder b) {
        namespace = b.namespace;
        allowCrossOrigin = b.allowCrossOrigin;
        enableBridgeLog = b.enableBridgeLog;
        debug = b.debug;
        enabled = b.enabled;
    }

    public String getNamespace() {
        return namespace;
    }

    public boolean isAllowCrossOrigin() {
        return allowCrossOrigin;
    }

    public boolean isEnableBridgeLog() {
        return enableBridgeLog;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private String namespace = "nativeapp";
        private boolean allowCrossOrigin;
        private boolean enableBridgeLog;
        private boolean debug;
        private boolean enabled = true;

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setAllowCrossOrigin(boolean allowCrossOrigin) {
            this.allowCrossOrigin = allowCrossOrigin;
            return this;
        }

        public Builder setEnableBridgeLog(boolean enableBridgeLog) {
            this.enableBridgeLog = enableBridgeLog;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public BridgeConfig build() {
            return new BridgeConfig(this);
        }
    }
}
