package com.melbevia;

/**
 * Names of the preference files the device register keeps its ids in. An anonymous device keeps
 * its ids in files of its own, apart from those of a named one.
 */
public final class PrefsNames {
    private static final String DEVICE_PREFS = "device_register_stats";
    private static final String OPEN_UDID_PREFS = "device_register_openudid";
    private static final String ANONYMOUS_SUFFIX = "_anonymous";
    private static volatile boolean sAnonymous = false;

    private PrefsNames() {
    }

    public static void setAnonymous(boolean anonymous) {
        sAnonymous = anonymous;
    }

    public static String getDevicePrefsName() {
        return sAnonymous ? DEVICE_PREFS + ANONYMOUS_SUFFIX : DEVICE_PREFS;
    }

    public static String getOpenUdidPrefsName() {
        return sAnonymous ? OPEN_UDID_PREFS + ANONYMOUS_SUFFIX : OPEN_UDID_PREFS;
    }
}
