package com.melbevia;

import android.content.Context;

/**
 * Helper of the bind-tip dialog, made on the context of its buttons.
 */
public class TipsBindHelper {
    private final Context context;

    public TipsBindHelper(Context context) {
        this.context = context;
    }
}
