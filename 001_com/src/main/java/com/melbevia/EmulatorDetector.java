package com.melbevia;

import android.os.Build;

import com.bytedance.ttgame.framework.module.callback.ICallback;

import java.lang.reflect.Method;

/**
 * Decides from the device's properties whether it is an emulator: the qemu kernel flag, the
 * emulator hardware names (goldfish, ranchu, vbox86) and the generic/sdk build fields of the
 * emulator images.
 */
public class EmulatorDetector {
    /** The check itself failed (a property could not be read). */
    public static final int ERROR_CHECK_FAILED = -1;

    private static volatile EmulatorDetector instance;

    public static EmulatorDetector getInstance() {
        if (instance == null) {
            synchronized (EmulatorDetector.class) {
                if (instance == null) {
                    instance = new EmulatorDetector();
                }
            }
        }
        return instance;
    }

    public void checkEmulator(ICallback<EmulatorResult> callback) {
        if (callback == null) {
            return;
        }
        boolean emulator;
        try {
            emulator = isEmulator();
        } catch (Exception e) {
            callback.onFailed(new EmulatorResult(ERROR_CHECK_FAILED, String.valueOf(e.getMessage())));
            return;
        }
        callback.onSuccess(new EmulatorResult(emulator));
    }

    private boolean isEmulator() throws Exception {
        if ("1".equals(systemProperty("ro.kernel.qemu"))) {
            return true;
        }
        String hardware = lower(Build.HARDWARE) + " " + lower(systemProperty("ro.hardware"));
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")) {
            return true;
        }
        String fingerprint = lower(Build.FINGERPRINT);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains("vbox")) {
            return true;
        }
        String model = lower(Build.MODEL);
        if (model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")) {
            return true;
        }
        if (lower(Build.MANUFACTURER).contains("genymotion")) {
            return true;
        }
        if (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic")) {
            return true;
        }
        String product = lower(Build.PRODUCT);
        return product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_")
                || product.contains("emulator") || product.contains("simulator");
    }

    private static String systemProperty(String key) throws Exception {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        Method get = systemProperties.getMethod("get", String.class);
        return (String) get.invoke(null, key);
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(java.util.Locale.US);
    }
}
