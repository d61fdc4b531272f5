/*
 * Maps bridge method names to module classes and resolves those classes' methods by reflection
 * into per-class registries. Both maps are static and shared by all instances. A lookup goes
 * through getSubscriberInfoMap: it fills sClassNameMap on first use via getSubscriberClassMap,
 * finds the class for the requested name, has putSubscriberInfoMap resolve that class's methods
 * through putSubscriberInfo, and copies the whole of sSubscriberInfoMap into the caller's map.
 * Registries exist only for classes that have passed through putSubscriberInfoMap, so the copy
 * grows as different names are asked for. Every method opens with a PatchProxy guard that can end
 * it early.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.ttgame.module.bridge.base.type.ShareBridgeModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.melbevia.AppInfoBridgeModule;
import com.melbevia.BridgeContext;
import com.melbevia.BridgeIndex;
import com.melbevia.BridgeMethod;
import com.melbevia.BridgeMethodRegistry;
import com.melbevia.BridgeParam;
import com.melbevia.ClipboardBridgeModule;
import com.melbevia.GalleryBridgeModule;
import com.melbevia.PageBridgeModule;
import com.melbevia.PageStateBridgeModule;
import com.melbevia.TitleBridgeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_impl implements BridgeIndex {
    /**
     * Passed to every PatchProxy.proxy guard below; when a guard reports isSupported, the method
     * returns at once without touching either map.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cache from module class to its registry of bridge methods, filled one class at a time by
     * putSubscriberInfo. Because it is static it outlives instances, and getSubscriberInfoMap
     * hands out all of it, not only the class just requested.
     */
    private static Map<Class<?>, BridgeMethodRegistry> sSubscriberInfoMap = new HashMap<>();
    /**
     * Lookup from bridge method name to the module class that implements it, filled by
     * getSubscriberClassMap. getSubscriberInfoMap treats an empty map as not yet filled.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Resolves the listed Java methods of one known module class by reflection and registers them
     * under their bridge names; a class outside the seven branches is ignored. Each BridgeParam
     * array follows the Java parameter list in order. For example,
     * setClipboardDataBridge(BridgeContext, String, JSONObject) gets three entries: the
     * one-argument entry in the context slot, then content defaulting to "", then __all_params__.
     */
    public void putSubscriberInfoMap(Class<?> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 3588).isSupported) {
            return;
        }
        if (clazz.equals(PageStateBridgeModule.class)) {
            try {
                putSubscriberInfo(PageStateBridgeModule.class, PageStateBridgeModule.class.getDeclaredMethod("onPageVisible", BridgeContext.class), "onPageVisible", "protected", "ASYNC", new BridgeParam[] {
                        new BridgeParam(1)
                });
                putSubscriberInfo(PageStateBridgeModule.class, PageStateBridgeModule.class.getDeclaredMethod("onPageInvisible", BridgeContext.class), "onPageInvisible", "protected", "ASYNC", new BridgeParam[] {
                        new BridgeParam(1)
                });
                putSubscriberInfo(PageStateBridgeModule.class, PageStateBridgeModule.class.getDeclaredMethod("onPageStateChange", BridgeContext.class), "onPageStateChange", "protected", "ASYNC", new BridgeParam[] {
                        new BridgeParam(1)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // A missing method drops this class's whole registry, so entries added earlier in
                // the same try are removed too.
                sSubscriberInfoMap.remove(PageStateBridgeModule.class);
            }
        } else if (clazz.equals(ShareBridgeModule.class)) {
            try {
                putSubscriberInfo(ShareBridgeModule.class, ShareBridgeModule.class.getDeclaredMethod("share", BridgeContext.class, JSONObject.class), "share", "protected", "ASYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ShareBridgeModule.class);
            }
        } else if (clazz.equals(ClipboardBridgeModule.class)) {
            try {
                // The bridge name setClipboardData differs from the Java method
                // setClipboardDataBridge. Callers look up the bridge name, while reflection uses
                // the Java name.
                putSubscriberInfo(ClipboardBridgeModule.class, ClipboardBridgeModule.class.getDeclaredMethod("setClipboardDataBridge", BridgeContext.class, String.class, JSONObject.class), "setClipboardData", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, String.class, "content", "", false),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ClipboardBridgeModule.class);
            }
        } else if (clazz.equals(AppInfoBridgeModule.class)) {
            try {
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("getAppInfo", BridgeContext.class), "getAppInfo", "public", "SYNC", new BridgeParam[] {
                        new BridgeParam(1)
                });
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("sendLogV3", BridgeContext.class, JSONObject.class), "sendLogV3", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
                // registerExperiments takes no BridgeContext, so its four entries are all named
                // values: key, owner and desc default to "", and defaultValue defaults to null.
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("registerExperiments", String.class, String.class, String.class, Object.class), "registerExperiments", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(0, String.class, "key", "", false),
                        new BridgeParam(0, String.class, "owner", "", false),
                        new BridgeParam(0, String.class, "desc", "", false),
                        new BridgeParam(0, Object.class, "defaultValue", null, false)
                });
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("getExperimentValue", String.class, String.class), "getExperimentValue", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(0, String.class, "key", "", false),
                        new BridgeParam(0, String.class, "exposure", "", false)
                });
                // trackHeader takes no arguments, so its parameter array is empty.
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("trackHeader"), "trackHeader", "protected", "SYNC", new BridgeParam[0]);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(AppInfoBridgeModule.class);
            }
        } else if (clazz.equals(GalleryBridgeModule.class)) {
            try {
                putSubscriberInfo(GalleryBridgeModule.class, GalleryBridgeModule.class.getDeclaredMethod("gallery", BridgeContext.class, JSONObject.class), "gallery", "public", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(GalleryBridgeModule.class);
            }
        } else if (clazz.equals(TitleBridgeModule.class)) {
            try {
                putSubscriberInfo(TitleBridgeModule.class, TitleBridgeModule.class.getDeclaredMethod("setTitle", BridgeContext.class, String.class), "setTitle", "protected", "ASYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, String.class, "title", "", false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(TitleBridgeModule.class);
            }
        } else if (clazz.equals(PageBridgeModule.class)) {
            try {
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("close", BridgeContext.class), "close", "public", "SYNC", new BridgeParam[] {
                        new BridgeParam(1)
                });
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("open", BridgeContext.class, JSONObject.class), "open", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
                // Names with the view. prefix exist only as bridge names; the Java methods behind
                // them are showNavBar, hideNavBar and showEditor.
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("showNavBar", BridgeContext.class, JSONObject.class), "view.setNavBarVisible", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("hideNavBar", BridgeContext.class, JSONObject.class), "view.setNavBarInvisible", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("showEditor", BridgeContext.class, JSONObject.class), "view.showEditor", "protected", "SYNC", new BridgeParam[] {
                        new BridgeParam(1),
                        new BridgeParam(0, JSONObject.class, "__all_params__", null, false)
                });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // For example, if open is missing, close has already been registered, but it is
                // removed with the rest, leaving PageBridgeModule with no entries at all.
                sSubscriberInfoMap.remove(PageBridgeModule.class);
            }
        }
    }

    /**
     * Makes the method reflectively invocable, finds or creates the class's registry, and adds a
     * BridgeMethod that carries the bridge name, access label, thread mode and parameter
     * descriptors.
     */
    private static void putSubscriberInfo(Class<?> clazz, Method method, String methodName, String access, String threadMode, BridgeParam[] params) {
        if (PatchProxy.proxy(new Object[]{clazz, method, methodName, access, threadMode, params}, null, changeQuickRedirect, true, 3589).isSupported) {
            return;
        }
        // getDeclaredMethod can return protected or private methods. Without setAccessible(true),
        // a later reflective invoke on those would throw IllegalAccessException.
        method.setAccessible(true);
        BridgeMethodRegistry registry;
        // The first method registered for a class creates its registry; later ones, such as the
        // second and third of PageStateBridgeModule's methods, reuse it.
        if (sSubscriberInfoMap.containsKey(clazz)) {
            registry = sSubscriberInfoMap.get(clazz);
        } else {
            registry = new BridgeMethodRegistry();
            sSubscriberInfoMap.put(clazz, registry);
        }
        registry.addMethod(methodName, new BridgeMethod(method, methodName, access, threadMode, params));
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, BridgeMethodRegistry> map, String methodName) {
        if (PatchProxy.proxy(new Object[]{map, methodName}, this, changeQuickRedirect, false, 3590).isSupported) {
            return;
        }
        // Fills the name map lazily on the first call so that the lookup below can find a match.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        if (sClassNameMap.containsKey(methodName)) {
            putSubscriberInfoMap(sClassNameMap.get(methodName));
        }
        map.putAll(sSubscriberInfoMap);
    }

    /**
     * Adds each bridge name with its module class. Each module's group sits in its own try, so an
     * exception in one group still lets the following groups be added. Repeated calls rewrite the
     * same keys with the same classes.
     */
    private void getSubscriberClassMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591).isSupported) {
            return;
        }
        try{
            sClassNameMap.put("onPageVisible", PageStateBridgeModule.class);
            sClassNameMap.put("onPageInvisible", PageStateBridgeModule.class);
            sClassNameMap.put("onPageStateChange", PageStateBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            sClassNameMap.put("share", ShareBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            sClassNameMap.put("setClipboardData", ClipboardBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            sClassNameMap.put("getAppInfo", AppInfoBridgeModule.class);
            sClassNameMap.put("sendLogV3", AppInfoBridgeModule.class);
            sClassNameMap.put("registerExperiments", AppInfoBridgeModule.class);
            sClassNameMap.put("getExperimentValue", AppInfoBridgeModule.class);
            sClassNameMap.put("trackHeader", AppInfoBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            sClassNameMap.put("gallery", GalleryBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            sClassNameMap.put("setTitle", TitleBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            sClassNameMap.put("close", PageBridgeModule.class);
            sClassNameMap.put("open", PageBridgeModule.class);
            sClassNameMap.put("view.setNavBarVisible", PageBridgeModule.class);
            sClassNameMap.put("view.setNavBarInvisible", PageBridgeModule.class);
            sClassNameMap.put("view.showEditor", PageBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3592).isSupported) {
            return;
        }
        getSubscriberClassMap();
        map.putAll(sClassNameMap);
    }
}
