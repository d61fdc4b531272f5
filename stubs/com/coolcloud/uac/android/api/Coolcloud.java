// Stand-in for the Coolpad (Coolcloud) account SDK (no network, no screens). Sign-in answers at
// once, on the given handler, with an authorization code built from its input (app id, package,
// the requested scope and response type).
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public class Coolcloud {
    private final String appId;
    private final String packageName;

    private Coolcloud(Context context, String appId) {
        this.appId = appId;
        this.packageName = context.getPackageName();
    }

    public static Coolcloud get(Context context, String appId) {
        return new Coolcloud(context, appId);
    }

    public void login(Activity activity, Bundle input, Handler handler, OnResultListener listener) {
        answer(input, handler, listener, false);
    }

    /** Sign-in with another account: like login, always showing the account screen. */
    public void loginNew(Activity activity, Bundle input, Handler handler, OnResultListener listener) {
        answer(input, handler, listener, true);
    }

    private void answer(Bundle input, Handler handler, final OnResultListener listener, boolean newAccount) {
        if (listener == null) {
            return;
        }
        String scope = input == null ? "" : input.getString("scope", "");
        String responseType = input == null ? "code" : input.getString("responseType", "code");
        final Bundle result = new Bundle();
        result.putString(responseType, "cc_" + Integer.toHexString((appId + ":" + packageName + ":" + scope + ":" + newAccount).hashCode()));
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        };
        if (handler != null) {
            handler.post(deliver);
        } else {
            deliver.run();
        }
    }
}
