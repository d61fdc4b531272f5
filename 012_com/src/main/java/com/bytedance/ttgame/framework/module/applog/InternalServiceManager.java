/*
 * Registry of service objects keyed by the canonical name of the class they were registered under,
 * shared through a lazily created singleton. setApiService overwrites any earlier entry for that
 * class, and getApiService returns the stored object cast to the requested type, or null when none
 * is stored.
 */
package com.bytedance.ttgame.framework.module.applog;

import java.util.HashMap;
import java.util.Map;

public class InternalServiceManager {

    private static InternalServiceManager instance = null;

    private final Map<String, Object> apiServices = new HashMap<>();

    private InternalServiceManager() {

    }

    public static InternalServiceManager getInstance() {
        if (instance == null) {
            synchronized (InternalServiceManager.class) {
                if (instance == null) {
                    instance = new InternalServiceManager();
                }
            }
        }

        return instance;
    }

    public <T> T getApiService(Class<T> clazz) {
        // The cast is unchecked, so an object of the wrong type fails only where the caller uses
        // the result.
        final Object service = apiServices.get(clazz.getCanonicalName());
        if (service != null) {
            return (T) service;
        } else {
            apiServices.put(clazz.getCanonicalName(), service);
        }

        return (T) service;
    }

    public <T> void setApiService(Class<T> clazz, Object service) {
        // Passing null as the service stores null, which getApiService treats the same as never
        // registered.
        apiServices.put(clazz.getCanonicalName(), service);
    }

}
