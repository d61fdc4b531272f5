package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the merged server settings per settings id, with the token of the last update, in a
 * private preferences file; one instance per process.
 */
public class SettingsRepository {
    private static volatile SettingsRepository instance;

    private static final String SETTINGS_KEY_PREFIX = "settings_";
    private static final String TOKEN_KEY_PREFIX = "token_";

    private final Context context;
    private final SharedPreferences prefs;

    private SettingsRepository(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("__settings_repository.sp", Context.MODE_PRIVATE);
    }

    public static SettingsRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsRepository.class) {
                if (instance == null) {
                    instance = new SettingsRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * The stored settings of this id, or null when none were ever stored.
     */
    public synchronized SettingsSnapshot getSnapshot(String id) {
        String json = prefs.getString(SETTINGS_KEY_PREFIX + id, null);
        if (json == null) {
            return null;
        }
        try {
            return new SettingsSnapshot(new JSONObject(json), null, prefs.getString(TOKEN_KEY_PREFIX + id, ""), true);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Merges the snapshot's keys over the stored ones (keys it lacks keep their values), stores its
     * token and records it as the id's latest update token.
     */
    public synchronized void update(SettingsSnapshot snapshot, String id) {
        JSONObject merged;
        try {
            merged = new JSONObject(prefs.getString(SETTINGS_KEY_PREFIX + id, "{}"));
        } catch (JSONException e) {
            merged = new JSONObject();
        }
        JSONObject settings = snapshot.getSettings();
        if (settings != null) {
            Iterator<String> keys = settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    merged.put(key, settings.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        prefs.edit()
                .putString(SETTINGS_KEY_PREFIX + id, merged.toString())
                .putString(TOKEN_KEY_PREFIX + id, snapshot.getToken())
                .apply();
        MetaPreferences.getInstance(context).setLatestUpdateToken(snapshot.getToken(), id);
    }
}
