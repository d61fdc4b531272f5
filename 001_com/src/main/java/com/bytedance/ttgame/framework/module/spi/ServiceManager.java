package com.bytedance.ttgame.framework.module.spi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the implementation of a service interface. The program registers each pair itself, in
 * {@code META-INF/services/<interface name>}; one instance is kept per service until {@link #onRelease()}.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            service = found.next();
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public synchronized void onRelease() {
        for (Object service : services.values()) {
            if (service instanceof IReleasable) {
                ((IReleasable) service).onRelease();
            }
        }
        services.clear();
    }
}
