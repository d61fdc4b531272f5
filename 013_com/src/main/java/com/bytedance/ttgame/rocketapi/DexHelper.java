/*
 * On VMs without built-in multidex support, decides at startup whether the secondary dex must be
 * installed. It coordinates with LoadDexActivity through a marker file in the cache directory.
 * tryLoadPlugin compares the APK's CRC with stored info. If the APK changed and contains extra dex
 * files, loadPlugin creates the marker, starts LoadDexActivity, and blocks polling until the
 * activity's callback deletes the marker or about 40 seconds pass. Throwables in these methods are
 * printed and swallowed.
 */
package com.bytedance.ttgame.rocketapi;

import android.content.Context;
import android.content.Intent;

import com.melbevia.MultiDexCapability;
import com.melbevia.MultiDexInstallHelper;

import java.io.File;

import timber.log.Timber;

public class DexHelper {

    private static final String TEMF_FILE = "load_dex.tmp";

    public static void tryLoadPlugin(Context context) {
        // Exits at once when the VM already handles multidex itself.
        if (null == context || MultiDexCapability.IS_VM_MULTIDEX_CAPABLE) {
            return;
        }
        try {
            File sourceApk = new File(context.getApplicationInfo().sourceDir);
            long sourceCrc = MultiDexInstallHelper.getZipCrc(sourceApk);
            boolean isModified = MultiDexInstallHelper.isModified(context, sourceApk, sourceCrc);
            // An APK matching the stored CRC needs no work.
            if (!isModified) {
                return;
            }
            if (MultiDexInstallHelper.hasMultiDex(sourceApk)) {
                loadPlugin(context);
            } else {
                // An APK with a single dex is just recorded, so the next launch sees it as
                // unmodified.
                MultiDexInstallHelper.putStoredApkInfo(context, MultiDexInstallHelper.getTimeStamp(sourceApk), sourceCrc, 1);
            }
        } catch (Throwable p) {
            p.printStackTrace();
        }
    }

    public static void loadPlugin(Context context) {
        if (null == context) {
            return;
        }
        try {
            // The marker must exist before the activity starts, or the wait below would end
            // immediately.
            creatTmpFile(context);
            Intent intent = new Intent(context, LoadDexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Blocks the calling thread until installation ends or the wait times out; the result
            // is ignored.
            isPluginLoaded(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void creatTmpFile(Context context) {
        if (null == context) {
            return;
        }
        try {
            String path = context.getCacheDir().getAbsolutePath();
            File file = new File(path, TEMF_FILE);
            if (!file.exists()) {
                // If creation fails, the error is only printed, and the wait in isPluginLoaded
                // returns at once because no marker exists.
                file.createNewFile();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void removeTmpFile(Context context) {
        if (null == context) {
            return;
        }
        try {
            String path = context.getCacheDir().getAbsolutePath();
            File file = new File(path, TEMF_FILE);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isPluginLoaded(Context context) {
        if (null == context) {
            return false;
        }
        boolean isLoaded = true;
        try {
            String path = context.getCacheDir().getAbsolutePath();
            File file = new File(path, TEMF_FILE);
            int count = 0;
            // Sleeps 100 ms per pass and stops once count exceeds 400, so the wait is at most 401
            // sleeps, about 40 seconds. Both a deleted marker and a timeout return true. Only a
            // thrown Throwable, such as an interrupt, returns false.
            while (file.exists()) {
                Thread.currentThread().sleep(100);
                Timber.tag("DexHelper").i("sleep count = " + count);
                count++;
                if (count > 400) {
                    isLoaded = true;
                    break;
                }
            }
        } catch (Throwable p) {
            p.printStackTrace();
            isLoaded = false;
        }
        return isLoaded;
    }
}
