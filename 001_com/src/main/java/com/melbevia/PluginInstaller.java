package com.melbevia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.zip.ZipFile;

import timber.log.Timber;

/**
 * Installs the secondary dexes off the main thread for LoadDexActivity, records the installed APK and
 * tells the listener on the main thread when it is done.
 */
public final class PluginInstaller {
    public interface PluginInstallListener {
        void onPluginInstallFinished();
    }

    private static PluginInstallListener pluginCallback;

    private PluginInstaller() {
    }

    public static void setPluginCallback(PluginInstallListener callback) {
        pluginCallback = callback;
    }

    public static void tryInstall(Context context) {
        new Thread(() -> {
            try {
                MultiDexCapability.install(context);
                File apk = new File(context.getApplicationInfo().sourceDir);
                int dexNumber = 0;
                try (ZipFile zip = new ZipFile(apk)) {
                    while (zip.getEntry(dexNumber == 0 ? "classes.dex" : "classes" + (dexNumber + 1) + ".dex") != null) {
                        dexNumber++;
                    }
                }
                MultiDexInstallHelper.putStoredApkInfo(context, MultiDexInstallHelper.getTimeStamp(apk),
                        MultiDexInstallHelper.getZipCrc(apk), dexNumber);
            } catch (Throwable t) {
                Timber.tag("DexHelper").e(t, "install dex fail");
            }
            PluginInstallListener callback = pluginCallback;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback::onPluginInstallFinished);
            }
        }, "plugin-install").start();
    }
}
