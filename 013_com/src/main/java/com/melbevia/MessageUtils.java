package com.melbevia;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message on a screen.
 */
public class MessageUtils {
    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
