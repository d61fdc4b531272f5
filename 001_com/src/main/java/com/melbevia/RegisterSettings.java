package com.melbevia;

/**
 * Switches of the device register, set through DeviceRegisterManager before or after init.
 */
public final class RegisterSettings {
    private static volatile boolean sAntiCheatingSwitch = false;

    private RegisterSettings() {
    }

    public static void setAntiCheatingSwitch(boolean open) {
        sAntiCheatingSwitch = open;
    }

    public static boolean isAntiCheatingSwitchOpen() {
        return sAntiCheatingSwitch;
    }

    public static void setDeviceRegisterURL(String[] urls) {
        // The registrar makes its ids locally and calls no register URL, so none are kept.
    }

    public static void setInitWithActivity(boolean initWithActivity) {
        // Nothing in the registrar depends on whether it starts with an activity.
    }
}
