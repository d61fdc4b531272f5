// Stand-in for the Gionee (Amigo) game SDK (no network, no screens). Sign-in answers "not
// initialized" at once: only the store's Channel copy (not built) initializes the SDK.
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

public final class GamePlatform {
    public interface LoginListener {
        void onSuccess(AccountInfo info);

        void onError(Object error);

        void onCancel();
    }

    private GamePlatform() {
    }

    public static void loginAccount(Activity activity, boolean autoLogin, LoginListener listener) {
        if (listener == null) {
            return;
        }
        listener.onError("not initialized");
    }
}
