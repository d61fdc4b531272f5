/*
 * Requests Android runtime permissions and routes the result back to an IPermissionReqListener.
 * requestPermissions asks only for permissions not yet granted, stores the listener under a
 * rotating request code and starts the system dialog. The host Activity must forward its
 * permission result to dispatchPermissionResult, which shows a toast for some denials, notifies
 * the listener and removes its entry. On both paths notifyPrivacyResult also sends a separate
 * privacy result about phone-state access.
 */
package com.melbevia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import game_sdk.packers.rocket_sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    /**
     * Static state shared by all callers: the last request code issued, and the listeners awaiting
     * a result keyed by that code.
     */
    private static int sIncRequestCode = 0;
    private static Map<Integer, IPermissionReqListener> mListenerMap = new HashMap<>();

    public static void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty result, as delivered when a request is interrupted, is ignored and leaves the
        // listener registered.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A toast is shown only when a denial comes with no rationale to show, such as
                // after the user chose not to be asked again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    showGrantToast(activity.getApplicationContext(), permissions[i]);
                }
            }
        }

        IPermissionReqListener listener = mListenerMap.get(requestCode);
        if (null != listener) {
            notifyPrivacyResult(listener, permissions, grantResults);

            // The listener gets exactly one onPermissionRequest call: false at the first denial,
            // otherwise true.
            boolean grantAll = true;
            for (int i : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != i) {
                    grantAll = false;
                    listener.onPermissionRequest(false, permissions, grantResults);
                    break;
                }
            }

            if (grantAll) {
                listener.onPermissionRequest(true, permissions, grantResults);
            }

            // The entry is removed so each request code notifies its listener at most once.
            mListenerMap.remove(requestCode);
        }
    }

    public static void requestPermission(Activity ctx, String permission, IPermissionReqListener listener) {
        requestPermissions(ctx, new String[]{permission}, listener);
    }


    public static void requestPermissions(Activity ctx, String[] permissions, IPermissionReqListener listener) {

        if (null == ctx || null == permissions || permissions.length <= 0) {
            return;
        }

        List<String> neededPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Empty names are skipped. A permission whose check throws is treated as not granted
            // and requested.
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            try {
                if (ContextCompat.checkSelfPermission(ctx, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(permission);
                }
            } catch (Exception e) {
                neededPermissions.add(permission);
            }
        }

        if (neededPermissions.isEmpty()) {
            if (null != listener) {
                // A new int array is all zeros, the value of PERMISSION_GRANTED. Each permission,
                // including any skipped empty name, therefore reads as granted.
                int[] grantResults = new int[permissions.length];
                listener.onPermissionRequest(true, permissions, grantResults);
                notifyPrivacyResult(listener, permissions, grantResults);
            }
        } else {
            // Codes run from 1 to 255 and then wrap: at 255 the increment gives 256, which resets
            // to 0. A reused code replaces any listener still stored under it.
            sIncRequestCode++;
            if (sIncRequestCode > 0xFF) {
                sIncRequestCode = 0;
            }
            // A null listener is stored as well; dispatch then gets null and notifies no one.
            mListenerMap.put(sIncRequestCode, listener);
            ActivityCompat.requestPermissions(
                    ctx,
                    neededPermissions.toArray(new String[neededPermissions.size()]),
                    sIncRequestCode);
        }
    }

    public static void showGrantToast(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        // Only the camera and external-storage permissions have a message, and any other
        // permission shows nothing.
        if (Manifest.permission.CAMERA.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_video), Toast.LENGTH_SHORT)
                    .show();
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_file),
                    Toast.LENGTH_SHORT).show();
        }
    }


    private static void notifyPrivacyResult(IPermissionReqListener listener, String[] permissions, int[] grantResults) {
        // When private verification is not needed, the listener is told that phone state was
        // neither requested nor granted.
        boolean validPermission = ServiceManager.get().getService(IRocketCnApi.class).isNeedPrivateVerify();

        if (validPermission) {
            boolean request = false;
            boolean granted = false;
            // request is true if READ_PHONE_STATE appears in the list, and granted reflects its
            // result. If it appears twice, the last occurrence decides granted.
            for (int i = 0; i < permissions.length; ++i) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    granted = PackageManager.PERMISSION_GRANTED == grantResults[i];
                    request = true;
                }
            }
            listener.onPrivacyResult(request, granted);
        } else {
            listener.onPrivacyResult(false, false);
        }
    }
}
