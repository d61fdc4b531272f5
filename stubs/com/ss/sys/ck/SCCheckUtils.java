// Stand-in for the maker's verification-code SDK: popupCheckCode shows a plain AlertDialog and
// reports to its listener: ready once shown, the result on the Verify or Cancel button, close when
// the dialog goes without a result (back key or outside touch).
package com.ss.sys.ck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCheckUtils {
    public static final int CLOSE_BY_USER = 1;

    private final String characteristic;
    private final int appId;
    private final String appName;
    private final String installId;
    private final String deviceId;
    private final String channel;

    private SCCheckUtils(Context context, String characteristic, int appId, String appName, String installId, String deviceId, String channel) {
        this.characteristic = characteristic;
        this.appId = appId;
        this.appName = appName;
        this.installId = installId;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    public static SCCheckUtils getInstance(Context context, String characteristic, int appId, String appName, String installId, String deviceId, String channel) {
        return new SCCheckUtils(context, characteristic, appId, appName, installId, deviceId, channel);
    }

    public void popupCheckCode(final Activity activity, final String mobile, final int resourceId, final SCCheckListener listener) {
        if (listener == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            listener.dialogOnError("no activity to show the check dialog on");
            return;
        }
        final boolean[] answered = {false};
        String message = mobile == null || mobile.isEmpty() ? "Please confirm this request." : "Please confirm this request for " + mobile + ".";
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(appName == null ? "Verification" : appName)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        listener.dialogOnResult(true, response(mobile, resourceId, true));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        listener.dialogOnResult(false, response(mobile, resourceId, false));
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.dialogOnReady();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0]) {
                    listener.dialogOnClose(CLOSE_BY_USER);
                }
            }
        });
        try {
            dialog.show();
        } catch (RuntimeException e) {
            listener.dialogOnError(String.valueOf(e.getMessage()));
        }
    }

    private String response(String mobile, int resourceId, boolean passed) {
        JSONObject json = new JSONObject();
        try {
            json.put("passed", passed);
            json.put("characteristic", characteristic);
            json.put("mobile", mobile);
            json.put("resource_id", resourceId);
            json.put("app_id", appId);
            json.put("install_id", installId);
            json.put("device_id", deviceId);
            json.put("channel", channel);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
