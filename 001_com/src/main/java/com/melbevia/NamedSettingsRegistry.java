/*
 * Hands out one NamedSettings per name, keeping them in a static map shared by every registry
 * instance so repeated lookups return the same object.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 多{@link NamedSettings}的入口
 */
public class NamedSettingsRegistry implements PreferenceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static HashMap<String, NamedSettings> cache = new HashMap<>();

    @Override
    public SettingsEditor getPreferences(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3253);
        if (proxy.isSupported) return (SettingsEditor) proxy.result;

        if (cache.containsKey(name)) return cache.get(name);

        // Depends on SettingsManager2.getContext(), so SettingsManager2.init must have run first
        // or this throws IllegalStateException.
        NamedSettings settings = new NamedSettings(SettingsManager2.getContext(), name);
        cache.put(name, settings);
        return settings;
    }
}
