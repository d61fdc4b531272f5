package com.melbevia;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class GalleryBridgeModule {

    @NotNull
    public abstract @BridgeMethod(value = BridgeMethodNames.CoreMethodNames.GALLERY, callType = "SYNC", visibility = "public") BridgeResponse gallery(@BridgeParam BridgeCallback callback, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY)JSONObject jsonObject);

}
