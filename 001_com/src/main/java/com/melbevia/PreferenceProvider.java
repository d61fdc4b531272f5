/*
 * Supplies a named SettingsEditor; SettingsConfig.Builder falls back to NamedSettingsRegistry when
 * none is given.
 */
package com.melbevia;

import android.support.annotation.NonNull;

public interface PreferenceProvider {
    SettingsEditor getPreferences(@NonNull String name);
}
