package com.melbevia;

/**
 * Registers the events the web page screen sends to its page, as the bridge methods of that page
 * are registered by BridgeRegistrar.
 */
public class BridgeEventRegistrar implements ModuleRegistrar {

    private static final String PRIVILEGE = "protected";

    private BridgeEventRegistrar() {
    }

    public static class RegistrarHolder {
        public static BridgeEventRegistrar INSTANCE = new BridgeEventRegistrar();

        private RegistrarHolder() {
        }
    }

    public final static BridgeEventRegistrar getInstance() {
        return RegistrarHolder.INSTANCE;
    }

    @Override
    public void register() {
        BridgeConfigHolder.INSTANCE.addEventPrivilege(BridgeMethodNames.PageMethodNames.VIEW_ON_NAV_BAR_VISIBLE, PRIVILEGE);
        BridgeConfigHolder.INSTANCE.addEventPrivilege("view." + BridgeMethodNames.PageMethodNames.ON_PAGE_VISIBLE, PRIVILEGE);
        BridgeConfigHolder.INSTANCE.addEventPrivilege("view." + BridgeMethodNames.PageMethodNames.ON_PAGE_INVISIBLE, PRIVILEGE);
    }
}
