// Stand-in for the Douyu game SDK (no network, no screens). Sign-in answers at once with a session
// id built from its input (the app's package); pay answers "unpaid" (error code "-1") and nothing
// is charged.
package com.evmeto.gamesdk;

import android.app.Activity;

public final class DouyuGameSdk {
    public static final String CODE_UNPAID = "-1";
    private static final String SDK_VERSION = "1.0.0-standin";
    private static final DouyuGameSdk INSTANCE = new DouyuGameSdk();

    private DouyuGameSdk() {
    }

    public static DouyuGameSdk getInstance() {
        return INSTANCE;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public void login(Activity activity, DouyuCallback callback) {
        if (callback != null) {
            String sid = "dy_" + Integer.toHexString(activity.getPackageName().hashCode());
            callback.onSuccess(new DouyuSdkParams().put("sid", sid));
        }
    }

    public void pay(DouyuSdkParams params, DouyuCallback callback) {
        if (callback != null) {
            callback.onError(CODE_UNPAID, "unpaid: " + params.get("third_order_id", ""));
        }
    }
}
