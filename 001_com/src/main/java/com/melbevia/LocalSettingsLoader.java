package com.melbevia;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds and keeps one instance per settings id and ILocalSettings type, over local preferences
 * only (the server never updates them).
 */
public class LocalSettingsLoader {
    private final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

    public <T> T getSettings(Class<T> tClass, SettingsConfig config, String id) {
        String key = id + ":" + tClass.getName();
        Object settings = instances.get(key);
        if (settings == null) {
            synchronized (this) {
                settings = instances.get(key);
                if (settings == null) {
                    settings = RemoteSettingsLoader.newImpl(tClass, config, id);
                    instances.put(key, settings);
                }
            }
        }
        return tClass.cast(settings);
    }
}
