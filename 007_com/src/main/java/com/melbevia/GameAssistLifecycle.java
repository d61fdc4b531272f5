/*
 * Lifecycle listener that, on the first start after an activity is created, requests a fixed set
 * of runtime permissions and, whether they are granted or refused, either initializes game assist
 * through the channel or opens the overlay permission screen. The pendingPermissionCheck flag
 * links the callbacks: onActivityCreated sets it, and a permission result or onActivityStopped
 * clears it. Resume and pause reach the GameAssistApi only after setGameAssist has supplied one.
 */
package com.melbevia;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.bytedance.melbevia.channel.Channel;
import com.bytedance.melbevia.sdk.module.core.internal.SdkCoreData;
import com.coolcloud.uac.android.gameassistplug.GameAssistApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class GameAssistLifecycle implements ActivityLifecycleListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from activity creation until the permission request finishes or the activity stops; it
     * gates the request in onActivityStarted.
     */
    private boolean pendingPermissionCheck = false;
    private Channel channel;
    private GameAssistApi gameAssist;

    public GameAssistLifecycle(Channel channel) {
        this.channel = channel;
    }

    public void setGameAssist(GameAssistApi assist) {
        gameAssist = assist;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Arms the permission request for the next start instead of running it here.
        pendingPermissionCheck = true;
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3958);
        if (proxy.isSupported) {
            return;
        }

        // A start after onActivityStopped, with no new create in between, finds the flag false and
        // requests nothing.
        if (pendingPermissionCheck) {
            SoulPermission.getInstance().checkAndRequestPermissions(buildPermissions(), new CheckRequestPermissionsListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onAllPermissionOk(Permission[] allPermissions) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{allPermissions}, this, changeQuickRedirect, false, 3963);
                    if (proxy.isSupported) {
                        return;
                    }

                    initAssistIfPermitted(activity);
                    pendingPermissionCheck = false;
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{refusedPermissions}, this, changeQuickRedirect, false, 3964);
                    if (proxy.isSupported) {
                        return;
                    }

                    // A refusal takes the same path as full approval, so the outcome of this
                    // request never blocks the overlay check that follows.
                    initAssistIfPermitted(activity);
                    pendingPermissionCheck = false;
                }
            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3957);
        if (proxy.isSupported) {
            return;
        }

        // Null until setGameAssist runs, and until then resume and pause are ignored.
        if (gameAssist != null) {
            gameAssist.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3956);
        if (proxy.isSupported) {
            return;
        }

        if (gameAssist != null) {
            gameAssist.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clearing here means a permission callback arriving after the stop finds the flag already
        // false, and no later start requests again.
        pendingPermissionCheck = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    private Permissions buildPermissions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3959);
        if (proxy.isSupported) {
            return (Permissions) proxy.result;
        }

        // Covers receiving and sending SMS, writing external storage, phone state and running
        // tasks; the listener above hears whether all were granted.
        return Permissions.build(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initAssistIfPermitted(final Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3960);
        if (proxy.isSupported) {
            return;
        }

        // Skips work for an activity that is null or already finishing, since both setup and the
        // settings screen need a live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // From Android M on, setup runs only when canDrawOverlays is true and a channel exists;
        // otherwise the overlay settings screen is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity.getApplicationContext())
                    && channel != null) {
                channel.initGameAssist(activity);
            } else {
                requestOverlayPermission(activity);
            }
        } else {
            channel.initGameAssist(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3961);
        if (proxy.isSupported) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI points the settings screen at this app's own entry, using the package
        // name from SdkCoreData's application context.
        intent.setData(Uri.parse("package:" + SdkCoreData.getInstance().getAppContext().getPackageName()));
        activity.startActivityForResult(intent, 124);
    }

}
