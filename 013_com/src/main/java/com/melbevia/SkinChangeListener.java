/*
 * Single-method callback, onSkinChanged, for reacting to a skin change.
 */
package com.melbevia;

public interface SkinChangeListener {
    void onSkinChanged();
}
