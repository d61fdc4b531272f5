/*
 * Keeps A/B experiment registrations in memory and resolves their values from a SettingsEditor,
 * falling back to each registration's default value. register records an experiment once per key.
 * getValue marks the key exposed, then reads storage before the default. updateSettings copies
 * values for registered keys from a SettingsSnapshot into storage. Because it copies only keys
 * registered at that moment, a value fetched before its key is registered is not stored until a
 * later update.
 */
package com.bytedance.ttgame.module.abtest.impl;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.MetaPreferences;
import com.melbevia.ServiceFactory;
import com.melbevia.SettingsEditor;
import com.melbevia.SettingsManager2;
import com.melbevia.SettingsRepository;
import com.melbevia.SettingsSnapshot;
import com.melbevia.ExposedManager;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GsdkABTestSettings$$Impl implements GsdkABTestSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with the version kept in MetaPreferences; any mismatch makes a null-snapshot update
     * load a fresh snapshot.
     */
    private final static int VERSION = -505288718;

    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Keyed by experiment key; the first registration for a key wins and later ones are refused.
     */
    private final ConcurrentHashMap<String, ExperimentEntry> mRegisterExeriments = new ConcurrentHashMap<String, ExperimentEntry>();

    private SettingsEditor mStorage;
    private ExposedManager mExposedManager;

    public GsdkABTestSettings$$Impl(SettingsEditor settingsEditor) {
        mStorage = settingsEditor;
        mExposedManager = ExposedManager.getInstance(SettingsManager2.getContext());
    }

    private final ServiceFactory mInstanceCreator = new ServiceFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };

    @Override
    public boolean register(String key, String desc, String defaultVariant, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, desc, defaultVariant, defaultValue}, this, changeQuickRedirect, false, 4332);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A duplicate key returns false and keeps the earlier entry, including its default value.
        if (mRegisterExeriments.containsKey(key)) {
            return false;
        }
        ExperimentEntry entry = new ExperimentEntry(key, desc, defaultVariant, defaultValue);
        mRegisterExeriments.put(key, entry);

        return true;
    }

    @Override
    public String getValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4333);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = null;
        // Marks exposure on every lookup, including keys that turn out to be unregistered or
        // missing.
        mExposedManager.markExposed(key);
        // A stored value takes precedence: if register gave default A and a snapshot stored B,
        // this returns B, and with nothing stored it returns A.
        if (mStorage.contains(key)) {
            value = mStorage.getString(key);
        } else {
            ExperimentEntry entry = mRegisterExeriments.get(key);
            value = entry != null ? entry.getValue() : null;
        }

        return value;
    }

    @Override
    public void updateSettings(SettingsSnapshot snapshot) {
        if (PatchProxy.proxy(new Object[]{snapshot}, this, changeQuickRedirect, false, 4334).isSupported) {
            return;
        }
        MetaPreferences metaPrefs = MetaPreferences.getInstance(SettingsManager2.getContext());
        if (snapshot == null) {
            // When no snapshot is passed, a version mismatch records the new VERSION and then
            // loads a snapshot. Otherwise a snapshot is loaded only when metaPrefs.hasTokenChanged returns true
            // for this key.
            if (VERSION != metaPrefs.getVersion("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings")) {
                metaPrefs.setVersion("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings", VERSION);
                snapshot = SettingsRepository.getInstance(SettingsManager2.getContext()).getSnapshot("");
            } else {
                if (metaPrefs.hasTokenChanged("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings", "")) {
                    snapshot = SettingsRepository.getInstance(SettingsManager2.getContext()).getSnapshot("");
                }
            }
        }
        if (snapshot != null) {
            JSONObject settings = snapshot.getSettings();
            if (settings != null) {
                // Iterates a ConcurrentHashMap key set, which is weakly consistent, so
                // registrations made during the loop do not throw and may or may not be copied.
                Set<String> keySet = ((AbstractMap<String, ExperimentEntry>) mRegisterExeriments).keySet();
                for (String key : keySet) {
                    // Keys absent from the snapshot keep their earlier stored value and are not
                    // removed; optString stores the JSON value as a string.
                    if (settings.has(key)) {
                        mStorage.putString(key, settings.optString(key));
                    }
                }
            }
            // Runs even when the snapshot has no settings; the token is then saved under the same
            // key that hasTokenChanged is given on a later null-snapshot call.
            mStorage.apply();
            metaPrefs.setString("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings", snapshot.getToken());
        }
    }

    public static class ExperimentEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String key;
        private String desc;
        private String variant;
        private String value;

        /**
         * value holds the default passed to register, and getValue returns it when nothing is
         * stored.
         */
        public ExperimentEntry(String key, String desc, String variant, String value) {
            this.key = key;
            this.desc = desc;
            this.variant = variant;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getDesc() {
            return desc;
        }

        public String getVariant() {
            return variant;
        }

        public String getValue() {
            return value;
        }
    }
}
