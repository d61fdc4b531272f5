package com.melbevia;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the user a message about an authorization step.
 */
public final class AuthorizeLauncher {
    private AuthorizeLauncher() {
    }

    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void launch(Context context, String message) {
        showMessage(context, message);
    }
}
