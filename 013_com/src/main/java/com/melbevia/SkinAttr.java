package com.melbevia;

import android.view.View;

/**
 * One skinnable attribute of a view.
 */
public interface SkinAttr {
    void apply(View view);
}
