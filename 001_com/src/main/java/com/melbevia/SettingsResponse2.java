/*
 * One request's result: hasUpdate gates applying; settings and extraSettings are optional
 * payloads.
 */
package com.melbevia;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class SettingsResponse2 {
    public boolean hasUpdate;

    @Nullable
    public SettingsSnapshot settings;

    @Nullable
    public JSONObject extraSettings;

}
