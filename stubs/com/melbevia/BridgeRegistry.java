// Stand-in for the maker's JS-bridge library: holds the registered bridge modules and dispatches a
// page's call (method name + JSON params) to the module method that answers it, by reflection.
package com.melbevia;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BridgeRegistry {
    public static final String ALL_PARAMS = "__all_params__";
    private static final String INDEX_CLASS = "com.bytedance.sdk.bridge.BridgeIndex_impl";

    private static final List<Object> modules = new CopyOnWriteArrayList<>();
    private static SubscriberIndex index;
    private static boolean indexLoaded;

    public static void registerBridge(Object module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    /** The module is dropped again when the lifecycle is destroyed. */
    public static void registerBridge(final Object module, Lifecycle lifecycle) {
        registerBridge(module);
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    unregisterBridge(module);
                }
            });
        }
    }

    public static void unregisterBridge(Object module) {
        modules.remove(module);
    }

    public static void addEventPrivilege(String event, String privilege) {
    }

    /**
     * Runs the bridge method named {@code method} with {@code params}; the modules given first
     * (a page's own) are searched before the registered ones. A method that returns a
     * BridgeResponse is answered with it; one that returns nothing answers through the context.
     * Returns false when no module has the method (the caller is then told so).
     */
    public static boolean call(BridgeCallback context, String method, JSONObject params, List<Object> pageModules) {
        List<Object> candidates = new ArrayList<>();
        if (pageModules != null) {
            candidates.addAll(pageModules);
        }
        candidates.addAll(modules);
        Map<Class<?>, SubscriberInfo> indexMap = indexMap(method);
        for (Object module : candidates) {
            MethodInfo info = findMethod(module.getClass(), method, indexMap);
            if (info != null) {
                invoke(module, info, context, params == null ? new JSONObject() : params);
                return true;
            }
        }
        context.sendResult(BridgeResponse.factory.failure("method not found: " + method, new JSONObject()));
        return false;
    }

    private static void invoke(Object module, MethodInfo info, BridgeCallback context, JSONObject params) {
        ParamInfo[] paramInfos = info.getParamInfos();
        Object[] args = new Object[paramInfos.length];
        for (int i = 0; i < paramInfos.length; i++) {
            ParamInfo p = paramInfos[i];
            if (p.getParamType() == ParamInfo.TYPE_CONTEXT) {
                args[i] = context;
            } else if (ALL_PARAMS.equals(p.getName())) {
                args[i] = params;
            } else {
                if (p.isRequired() && !params.has(p.getName())) {
                    context.sendResult(BridgeResponse.factory.failure("missing param: " + p.getName(), new JSONObject()));
                    return;
                }
                args[i] = convert(params.has(p.getName()) ? params.opt(p.getName()) : p.getDefaultValue(), p.getType());
            }
        }
        try {
            Method m = info.getMethod();
            m.setAccessible(true);
            Object result = m.invoke(module, args);
            if (result instanceof BridgeResponse) {
                context.sendResult((BridgeResponse) result);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            context.sendResult(BridgeResponse.factory.failure(String.valueOf(cause), new JSONObject()));
        } catch (Exception e) {
            context.sendResult(BridgeResponse.factory.failure(String.valueOf(e), new JSONObject()));
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == null || value == null) {
            if (type == int.class || type == long.class || type == double.class || type == float.class) {
                return convert(0, type);
            }
            if (type == boolean.class) {
                return false;
            }
            return value;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if ((type == boolean.class || type == Boolean.class) && !(value instanceof Boolean)) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        return value;
    }

    /** The generated index's (BridgeIndex_impl) method tables for the name; null without an index. */
    private static Map<Class<?>, SubscriberInfo> indexMap(String name) {
        SubscriberIndex idx = getIndex();
        if (idx == null) {
            return null;
        }
        Map<Class<?>, SubscriberInfo> map = new HashMap<>();
        idx.getSubscriberInfoMap(map, name);
        return map;
    }

    /** First the generated index's tables (indexMap), then the annotations of the class and its supers. */
    static MethodInfo findMethod(Class<?> clazz, String name, Map<Class<?>, SubscriberInfo> map) {
        if (map != null) {
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                SubscriberInfo info = map.get(c);
                if (info != null && info.getMethodInfo(name) != null) {
                    return info.getMethodInfo(name);
                }
            }
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                BridgeMethod bm = m.getAnnotation(BridgeMethod.class);
                if (bm != null && bm.value().equals(name)) {
                    return new MethodInfo(m, name, bm.visibility(), bm.callType(), paramInfos(m));
                }
            }
        }
        return null;
    }

    private static ParamInfo[] paramInfos(Method m) {
        Class<?>[] types = m.getParameterTypes();
        Annotation[][] annotations = m.getParameterAnnotations();
        ParamInfo[] infos = new ParamInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            String key = null;
            boolean context = BridgeCallback.class.isAssignableFrom(types[i]);
            for (Annotation a : annotations[i]) {
                if (a instanceof BridgeParam) {
                    context = true;
                } else if (a instanceof BridgeParamName) {
                    key = ((BridgeParamName) a).value();
                }
            }
            infos[i] = context ? new ParamInfo(ParamInfo.TYPE_CONTEXT)
                    : new ParamInfo(ParamInfo.TYPE_VALUE, types[i], key, null, false);
        }
        return infos;
    }

    private static synchronized SubscriberIndex getIndex() {
        if (!indexLoaded) {
            indexLoaded = true;
            try {
                index = (SubscriberIndex) Class.forName(INDEX_CLASS).newInstance();
            } catch (Exception | LinkageError e) {
                index = null;
            }
        }
        return index;
    }
}
