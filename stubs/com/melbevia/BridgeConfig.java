// Stand-in for the maker's JS-bridge library: the bridge settings (JS namespace, on/off; the
// cross-origin, logging and debug settings are taken and not kept).
package com.melbevia;

public class BridgeConfig {
    private final String namespace;
    private final boolean enabled;

    private BridgeConfig(Builder b) {
        namespace = b.namespace;
        enabled = b.enabled;
    }

    public String getNamespace() {
        return namespace;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private String namespace = "nativeapp";
        private boolean enabled = true;

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setAllowCrossOrigin(boolean allowCrossOrigin) {
            return this;
        }

        public Builder setEnableBridgeLog(boolean enableBridgeLog) {
            return this;
        }

        public Builder setDebug(boolean debug) {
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
