package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

/**
 * Remembers which APK (time stamp and CRC) had its secondary dexes installed, so that only a new or
 * changed APK is installed again.
 */
public final class MultiDexInstallHelper {
    private static final String PREFS_FILE = "multidex.version";
    private static final String KEY_TIME_STAMP = "timestamp";
    private static final String KEY_CRC = "crc";
    private static final String KEY_DEX_NUMBER = "dex.number";

    private MultiDexInstallHelper() {
    }

    public static long getZipCrc(File apk) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(apk)) {
            byte[] buffer = new byte[16 * 1024];
            for (int read; (read = in.read(buffer)) != -1; ) {
                crc.update(buffer, 0, read);
            }
        }
        return crc.getValue();
    }

    public static long getTimeStamp(File apk) {
        long timeStamp = apk.lastModified();
        // -1 is the stored value of "never installed", so a real -1 is moved off it
        return timeStamp == -1 ? timeStamp - 1 : timeStamp;
    }

    public static boolean isModified(Context context, File apk, long crc) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(KEY_TIME_STAMP, -1) != getTimeStamp(apk) || prefs.getLong(KEY_CRC, -1) != crc;
    }

    public static boolean hasMultiDex(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getEntry("classes2.dex") != null;
        }
    }

    public static void putStoredApkInfo(Context context, long timeStamp, long crc, int dexNumber) {
        getPrefs(context).edit()
                .putLong(KEY_TIME_STAMP, timeStamp)
                .putLong(KEY_CRC, crc)
                .putInt(KEY_DEX_NUMBER, dexNumber)
                .commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }
}
