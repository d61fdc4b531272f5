/*
 * Holds a settings JSON object, an extra JSON object, a token and a cacheable flag, all set in the
 * constructors and exposed only through getters.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 配置快照
 */
public class SettingsSnapshot {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JSONObject settings;
    private JSONObject extraSettings;
    private String token;
    private boolean cacheable = true;
    /**
     * Generates a random UUID string as the token and marks the snapshot cacheable.
     */
    public SettingsSnapshot(JSONObject settings, JSONObject extraSettings) {
        this(settings, extraSettings, UUID.randomUUID().toString(), true);
    }

    /**
     * Stores the arguments as given; null JSON objects or a null token are not rejected.
     */
    public SettingsSnapshot(JSONObject settings, JSONObject extraSettings, String token, boolean cacheable) {
        this.settings = settings;
        this.extraSettings = extraSettings;
        this.token = token;
        this.cacheable = cacheable;
    }

    public JSONObject getSettings() {
        return this.settings;
    }

    public JSONObject getExtraSettings() {
        return this.extraSettings;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

}
