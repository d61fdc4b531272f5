package com.melbevia;

/**
 * Switches of the device register, set through DeviceRegisterManager before or after init.
 */
public final class RegisterSettings {
    private static volatile boolean sAntiCheatingSwitch = false;
    private static volatile String[] sDeviceRegisterUrls;
    private static volatile boolean sInitWithActivity = false;

    private RegisterSettings() {
    }

    public static void setAntiCheatingSwitch(boolean open) {
        sAntiCheatingSwitch = open;
    }

    public static boolean isAntiCheatingSwitchOpen() {
        return sAntiCheatingSwitch;
    }

    public static void setDeviceRegisterURL(String[] urls) {
        sDeviceRegisterUrls = urls == null ? null : urls.clone();
    }

    public static String[] getDeviceRegisterURL() {
        String[] urls = sDeviceRegisterUrls;
        return urls == null ? null : urls.clone();
    }

    public static void setInitWithActivity(boolean initWithActivity) {
        sInitWithActivity = initWithActivity;
    }

    public static boolean isInitWithActivity() {
        return sInitWithActivity;
    }
}
