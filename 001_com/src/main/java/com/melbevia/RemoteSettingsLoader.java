package com.melbevia;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds and keeps one instance per settings id and ISettings type: the type's generated
 * "$$Impl" class over the preferences named by its {@link SettingsGroup}. Server updates are stored
 * in {@link SettingsRepository} and handed to every instance of the id.
 */
public class RemoteSettingsLoader {
    private final ConcurrentHashMap<String, ISettings> instances = new ConcurrentHashMap<>();

    public <T> T getSettings(Class<T> tClass, SettingsConfig config, String id) {
        String key = id + ":" + tClass.getName();
        ISettings settings = instances.get(key);
        if (settings == null) {
            synchronized (this) {
                settings = instances.get(key);
                if (settings == null) {
                    settings = (ISettings) newImpl(tClass, config, id);
                    // No snapshot: the instance loads the stored one itself when its version or
                    // token says it missed an update.
                    settings.updateSettings(null);
                    instances.put(key, settings);
                }
            }
        }
        return tClass.cast(settings);
    }

    public void updateSettings(SettingsSnapshot snapshot, SettingsConfig config) {
        String id = config.getId();
        SettingsRepository repository = SettingsRepository.getInstance(config.getContext());
        repository.update(snapshot, id);
        SettingsSnapshot merged = repository.getSnapshot(id);
        String prefix = id + ":";
        for (Map.Entry<String, ISettings> entry : instances.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                entry.getValue().updateSettings(merged);
            }
        }
    }

    /**
     * Instantiates tClass's "$$Impl" class with the editor of its settings group (prefixed by the
     * id for per-id managers).
     */
    static Object newImpl(Class<?> tClass, SettingsConfig config, String id) {
        SettingsGroup group = tClass.getAnnotation(SettingsGroup.class);
        if (group == null) {
            throw new IllegalArgumentException(tClass.getName() + " has no @SettingsGroup");
        }
        String name = id == null || id.isEmpty() ? group.name() : id + "_" + group.name();
        SettingsEditor editor = config.getSettingsProvider().getPreferences(name);
        try {
            Class<?> implClass = Class.forName(tClass.getName() + "$$Impl", true, tClass.getClassLoader());
            return implClass.getConstructor(SettingsEditor.class).newInstance(editor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create settings " + tClass.getName(), e);
        }
    }
}
