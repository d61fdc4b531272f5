package com.melbevia;

import com.bytedance.ttgame.module.bridge.base.type.ShareBridgeModule;

import timber.log.Timber;

public class BridgeRegistrar implements ModuleRegistrar {

    private BridgeRegistrar() {
    }

    public static class RegistrarHolder {
        public static BridgeRegistrar INSTANCE = new BridgeRegistrar();

        private RegistrarHolder() {
        }
    }

    public final static BridgeRegistrar getInstance() {
        return RegistrarHolder.INSTANCE;
    }

    @Override
    public void register() {
        BridgeConfigHolder.INSTANCE.registerBridgeModule(new AppInfoBridgeModule());
        BridgeConfigHolder.INSTANCE.registerBridgeModule(new ClipboardBridgeModule());
        Class<?> shareClass = null;
        try {
            shareClass = Class.forName("com.bytedance.ttgame.module.share.api.IShareService");
        } catch (Exception e) {
            Timber.tag("gsdk_bridge").d("share module not exist");
            e.printStackTrace();
        }
        if (null != shareClass) {
            Timber.tag("gsdk_bridge").d("share module exist");
            BridgeConfigHolder.INSTANCE.registerBridgeModule(new ShareBridgeModule());
        }
    }


}
