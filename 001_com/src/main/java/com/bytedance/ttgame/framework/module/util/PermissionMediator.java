package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.melbevia.PermissionHelper;

/**
 * Asks for the runtime permissions that the SDK's own screens need, through PermissionHelper: the
 * answer comes at once when every permission is granted, else when the activity hands the request's
 * result to PermissionHelper.dispatchPermissionResult.
 */
public final class PermissionMediator {
    public interface OnPermissionListener {
        void onPermissionRequest(boolean granted, String permission);

        void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults);
    }

    /**
     * A listener that overrides only the form it is answered in.
     */
    public static class PermissionCallback implements OnPermissionListener {
        @Override
        public void onPermissionRequest(boolean granted, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
        }
    }

    private PermissionMediator() {
    }

    /** Answers with the one permission's name. */
    public static void checkPermission(Activity activity, final String permission, final OnPermissionListener listener) {
        PermissionHelper.requestPermission(activity, permission, new Relay() {
            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                listener.onPermissionRequest(granted, permission);
            }
        });
    }

    /** Answers with every permission and its result; granted only when all are. */
    public static void checkPermission(Activity activity, String[] permissions, final OnPermissionListener listener) {
        PermissionHelper.requestPermissions(activity, permissions, new Relay() {
            @Override
            public void onPermissionRequest(boolean granted, String[] permissions, int[] grantResults) {
                listener.onPermissionRequest(granted, permissions, grantResults);
            }
        });
    }

    private abstract static class Relay implements IPermissionReqListener {
        @Override
        public void onPrivacyResult(boolean request, boolean granted) {
        }
    }
}
