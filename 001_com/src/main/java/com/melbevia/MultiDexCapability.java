package com.melbevia;

import android.content.Context;
import android.support.multidex.MultiDex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Installs the app's secondary dexes on VMs that don't load them natively (Dalvik); ART, VM 2.1 and
 * later, loads every dex of the APK itself.
 */
public final class MultiDexCapability {
    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexCapability() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }

    private static boolean isVMMultidexCapable(String versionString) {
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)").matcher(versionString == null ? "" : versionString);
        if (!matcher.lookingAt()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        return major > 2 || (major == 2 && minor >= 1);
    }
}
