/*
 * Keeps one service object per Class key in a static concurrent map, creating it through the
 * caller's factory on the first request for that class.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ConcurrentHashMap<Class, Object> serviceCache = new ConcurrentHashMap<>();

    public static <T> T getService(final Class<T> t, final ServiceFactory factory) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t, factory}, null, changeQuickRedirect, true, 3228);
        if (proxy.isSupported) return (T) proxy.result;

        // Lock-free fast path; only a miss takes the class lock.
        Object res = serviceCache.get(t);

        if (res == null) {
            synchronized (ServiceLocator2.class) {
                // Re-reading under the lock means concurrent callers for the same key trigger only
                // one factory call.
                res = serviceCache.get(t);
                if (res == null) {
                    res = factory.create(t);
                    // A null result is not cached, so the factory runs again on the next request.
                    if (res != null)
                        serviceCache.put(t, res);
                }
            }
        }

        // Once cached, the same object is returned regardless of which factory a later caller
        // passes.
        return (T) res;
    }
}
