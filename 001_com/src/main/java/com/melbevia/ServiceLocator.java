package com.melbevia;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Service lookup of the settings library. An instance registered here wins; otherwise the
 * program's ServiceManager (META-INF/services) is asked, which may answer null.
 */
public class ServiceLocator {
    private static final ConcurrentHashMap<Class<?>, Object> registered = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> clazz, T service) {
        registered.put(clazz, service);
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = registered.get(clazz);
        if (service != null) {
            return clazz.cast(service);
        }
        return ServiceManager.get().getService(clazz);
    }
}
