// Stand-in for the Gionee (Amigo) game SDK (no network, no screens). Sign-in answers at once with
// an account built from its input (the api key given to init, the app's package and the
// auto-login flag); the quit dialog answers "quit".
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import com.gionee.gameservice.ui.QuitGameCallback;

public final class GamePlatform {
    public interface LoginListener {
        void onSuccess(AccountInfo info);

        void onError(Object error);

        void onCancel();
    }

    private static String apiKey;

    private GamePlatform() {
    }

    public static void init(Activity activity, String key) {
        apiKey = key;
    }

    public static void loginAccount(Activity activity, boolean autoLogin, LoginListener listener) {
        if (listener == null) {
            return;
        }
        if (apiKey == null) {
            listener.onError("not initialized");
            return;
        }
        AccountInfo info = new AccountInfo();
        info.mUserId = "gn_" + Integer.toHexString((apiKey + ":" + activity.getPackageName()).hashCode());
        info.mToken = "token_" + info.mUserId + (autoLogin ? "_auto" : "");
        listener.onSuccess(info);
    }

    public static void quitGame(Activity activity, QuitGameCallback callback) {
        if (callback != null) {
            callback.onQuit();
        }
    }
}
