/*
 * Maps JavaScript bridge method names to reflective descriptors of handler methods on
 * PageJsBridge. Two static maps are shared by every instance: sClassNameMap links a name to its
 * handler class and is filled on demand, and sSubscriberInfoMap links a class to its
 * SubscriberInfo and is filled by putSubscriberInfoMap through putSubscriberInfo.
 * getSubscriberInfoMap ties them together: it fills the name map if empty, registers the class
 * that owns the requested name, then copies every registered class into the caller's map. Each
 * method first asks PatchProxy and skips its own body when the call is reported as supported.
 */
package com.bytedance.sdk.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.melbevia.MethodInfo;
import com.melbevia.ParamInfo;
import com.melbevia.PageJsBridge;
import com.melbevia.PageVisibleParam;
import com.melbevia.SubscriberIndex;
import com.melbevia.SubscriberInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_js_bridge implements SubscriberIndex {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by handler class; an entry appears when putSubscriberInfo registers the class's first
     * method and is removed if any of that class's methods cannot be found.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap();
    /**
     * Keyed by bridge method name; all six names point to PageJsBridge.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap();

    /**
     * Registers all six PageJsBridge handlers, with their privilege strings and parameter
     * descriptors, whichever name was requested; any other class is ignored.
     */
    public void putSubscriberInfoMap(Class<?> cls) {
        if (!PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 3594).isSupported) {
            if (cls.equals(PageJsBridge.class)) {
                try {
                    putSubscriberInfo(PageJsBridge.class, PageJsBridge.class.getDeclaredMethod("close", new Class[0]), "close", "public", "ASYNC", new ParamInfo[0]);
                    putSubscriberInfo(PageJsBridge.class, PageJsBridge.class.getDeclaredMethod("onPageVisible", new Class[]{PageVisibleParam.class}), "onPageVisible", "public", "ASYNC", new ParamInfo[]{new ParamInfo(1)});
                    putSubscriberInfo(PageJsBridge.class, PageJsBridge.class.getDeclaredMethod("onPageInvisible", new Class[]{PageVisibleParam.class}), "onPageInvisible", "public", "ASYNC", new ParamInfo[]{new ParamInfo(1)});
                    putSubscriberInfo(PageJsBridge.class, PageJsBridge.class.getDeclaredMethod("setSwipeEnabled", new Class[0]), "setSwipeEnabled", "public", "ASYNC", new ParamInfo[0]);
                    putSubscriberInfo(PageJsBridge.class, PageJsBridge.class.getDeclaredMethod("setSwipeDisabled", new Class[0]), "setSwipeDisabled", "public", "ASYNC", new ParamInfo[0]);
                    putSubscriberInfo(PageJsBridge.class, PageJsBridge.class.getDeclaredMethod("setTitle", new Class[]{String.class, JSONObject.class}), "setTitle", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(0, String.class, "title", "", false), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    // If any getDeclaredMethod lookup fails, the whole class entry is dropped, so
                    // a partly filled set of handlers is discarded.
                    sSubscriberInfoMap.remove(PageJsBridge.class);
                }
            }
        }
    }

    private static void putSubscriberInfo(Class<?> cls, Method method, String methodName, String privilege, String syncType, ParamInfo[] paramInfos) {
        if (!PatchProxy.proxy(new Object[]{cls, method, methodName, privilege, syncType, paramInfos}, null, changeQuickRedirect, true, 3595).isSupported) {
            SubscriberInfo subscriberInfo;
            // Lets the stored Method be invoked reflectively later regardless of its Java access
            // modifier.
            method.setAccessible(true);
            // Reuses the class's existing SubscriberInfo so all methods of one class collect in a
            // single entry.
            if (sSubscriberInfoMap.containsKey(cls)) {
                subscriberInfo = (SubscriberInfo) sSubscriberInfoMap.get(cls);
            } else {
                subscriberInfo = new SubscriberInfo();
                sSubscriberInfoMap.put(cls, subscriberInfo);
            }
            subscriberInfo.addMethodInfo(methodName, new MethodInfo(method, methodName, privilege, syncType, paramInfos));
        }
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String methodName) {
        if (!PatchProxy.proxy(new Object[]{map, methodName}, this, changeQuickRedirect, false, 3596).isSupported) {
            // Fills the name map on first use; later calls reuse it.
            if (sClassNameMap.isEmpty()) {
                getSubscriberClassMap();
            }
            // An unknown name registers nothing, but the copy below still hands over whatever
            // classes are already registered.
            if (sClassNameMap.containsKey(methodName)) {
                putSubscriberInfoMap((Class) sClassNameMap.get(methodName));
            }
            map.putAll(sSubscriberInfoMap);
        }
    }

    private void getSubscriberClassMap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3597).isSupported) {
            try {
                sClassNameMap.put("close", PageJsBridge.class);
                sClassNameMap.put("onPageVisible", PageJsBridge.class);
                sClassNameMap.put("onPageInvisible", PageJsBridge.class);
                sClassNameMap.put("setSwipeEnabled", PageJsBridge.class);
                sClassNameMap.put("setSwipeDisabled", PageJsBridge.class);
                sClassNameMap.put("setTitle", PageJsBridge.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3598).isSupported) {
            // Unlike getSubscriberInfoMap, this refills the name map on every call; putting the
            // same six pairs again leaves it unchanged.
            getSubscriberClassMap();
            map.putAll(sClassNameMap);
        }
    }
}
