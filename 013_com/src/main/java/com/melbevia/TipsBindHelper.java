package com.melbevia;

import android.content.Context;

/**
 * Helper of the bind-tip dialog, made on the context of its buttons.
 */
public class TipsBindHelper {

    public TipsBindHelper(Context context) {
    }
}
