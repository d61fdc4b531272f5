package com.melbevia;

import org.jetbrains.annotations.NotNull;

public abstract class BaseBridgeModule {

    protected BridgeHandler bridgeHandler;

    protected BaseBridgeModule(@NotNull BridgeHandler bridgeHandler) {
        this.bridgeHandler = bridgeHandler;
    }

}
