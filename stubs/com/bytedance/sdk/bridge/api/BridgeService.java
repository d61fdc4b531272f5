// Stand-in for the maker's JS-bridge library: a service the app may supply with its bridge settings.
package com.bytedance.sdk.bridge.api;

import com.melbevia.BridgeConfig;

public interface BridgeService {
    BridgeConfig initBridgeConfig();
}
