package com.melbevia;

/**
 * Told of each applied settings update, with the stored snapshot after the merge.
 */
public interface SettingsListener {
    void onSettingsUpdate(SettingsSnapshot settings);
}
