package com.bytedance.ttgame.framework.module.spi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the implementation of a service interface. The program registers each pair itself: the file
 * {@code META-INF/services/<interface name>} names the implementation. One instance is kept per
 * service until {@link #onRelease()}; an implementation with a static {@code getInstance()} hands
 * out that instance.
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
            String implementation = findImplementation(clazz);
            if (implementation == null) {
                return null;
            }
            try {
                Class<?> implClass = Class.forName(implementation, true, clazz.getClassLoader());
                Method getInstance = null;
                try {
                    getInstance = implClass.getMethod("getInstance");
                } catch (NoSuchMethodException e) {
                    // no shared instance: make one
                }
                if (getInstance != null && Modifier.isStatic(getInstance.getModifiers())) {
                    service = getInstance.invoke(null);
                } else {
                    service = implClass.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + implementation, e);
            }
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

    private static String findImplementation(Class<?> clazz) {
        InputStream in = clazz.getClassLoader().getResourceAsStream("META-INF/services/" + clazz.getName());
        if (in == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    return line;
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
