/*
 * Decides whether the plugin handled by PluginLoader and PluginInstaller needs loading. It
 * coordinates that work with LoadDexActivity through a marker file, load_dex.tmp, in the cache
 * directory. tryLoadPlugin compares checksums of the installed APK. When a reload is due and the
 * APK is patched, loadPlugin creates the marker and starts LoadDexActivity. It then blocks in
 * isPluginLoaded until the activity's install callback deletes the marker through removeTmpFile,
 * or about 40 seconds pass.
 */
package com.bytedance.ttgame.rocketapi;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.PluginInstaller;
import com.melbevia.PluginLoader;

import java.io.File;

import timber.log.Timber;

public class DexHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TEMF_FILE = "load_dex.tmp";

    public static void tryLoadPlugin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4783).isSupported) {
            return;
        }
        // Once PluginInstaller.installed is set, repeat calls return at once.
        if (context == null || PluginInstaller.installed) {
            return;
        }

        try {
            AppExecutors.getInstance().diskIO();

            File sourceApk = new File(context.getApplicationInfo().sourceDir);

            // One checksum of the app's own APK goes both to needsReload and, on the unpatched
            // path, to install, so both calls see the same value.
            long currentCrc = PluginLoader.getChecksum(sourceApk);
            boolean needReload = PluginLoader.needsReload(context, sourceApk, currentCrc);

            if (needReload) {
                boolean isPatched = PluginLoader.isPatched(sourceApk);
                if (isPatched) {
                    loadPlugin(context);
                } else {
                    PluginLoader.install(
                            context,
                            PluginLoader.getPatchFile(sourceApk),
                            currentCrc,
                            1
                    );
                }
            }
        } catch (Throwable e) {
            // Every Throwable is printed and dropped, and the caller gets no result either way.
            e.printStackTrace();
        }
    }


    public static void loadPlugin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4784).isSupported) {
            return;
        }
        if (context == null) return;
        try {
            creatTmpFile(context);
            Intent intent = new Intent(context, LoadDexActivity.class);
            // NEW_TASK is needed because context may be an Application rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // This blocks the calling thread while polling, and the boolean it returns is not used
            // here.
            isPluginLoaded(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void creatTmpFile(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4785).isSupported) {
            return;
        }
        if (context == null) return;
        try {
            String dir = context.getCacheDir().getAbsolutePath();
            File tmpFile = new File(dir, TEMF_FILE);
            // An existing marker is left alone, so repeated calls have the same effect as one.
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void removeTmpFile(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4786).isSupported) {
            return;
        }
        if (context == null) return;
        try {
            String dir = context.getCacheDir().getAbsolutePath();
            File tmpFile = new File(dir, TEMF_FILE);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isPluginLoaded(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4787);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) return false;
        try {
            String dir = context.getCacheDir().getAbsolutePath();
            File tmpFile = new File(dir, TEMF_FILE);
            // wait until the temp file is removed, giving up after 401 polls
            for (int i = 0; tmpFile.exists(); i++) {
                Thread.currentThread().sleep(100);
                Timber.tag("DexHelper").i("sleep count = " + i);
                if (i >= 400) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
