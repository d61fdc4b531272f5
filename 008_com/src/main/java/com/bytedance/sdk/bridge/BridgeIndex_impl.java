/*
 * Builds a lookup from bridge call names such as "view.showEditor" to the module classes that
 * handle them, and records each handler method with its parameter layout in per-class
 * SubscriberInfo objects. getSubscriberInfoMap fills the name-to-class table on first use, finds
 * the class for the requested name, and registers every handler of that class. It then copies
 * everything registered so far into the caller's map. Both tables are static, so all instances
 * share them and they only grow, except when a reflection lookup fails. Each method first lets
 * PatchProxy take over the call and returns at once if it reports the call as handled.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.ttgame.module.bridge.base.type.ShareBridgeModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.melbevia.BridgeCallback;
import com.melbevia.AppInfoBridgeModule;
import com.melbevia.ClipboardBridgeModule;
import com.melbevia.GalleryBridgeModule;
import com.melbevia.MethodInfo;
import com.melbevia.PageStateBridgeModule;
import com.melbevia.ParamInfo;
import com.melbevia.SubscriberIndex;
import com.melbevia.SubscriberInfo;
import com.melbevia.TitleBridgeModule;
import com.melbevia.PageBridgeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_impl implements SubscriberIndex {
    /**
     * Hook read by every PatchProxy.proxy call in this class; while it leaves calls unhandled, the
     * normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One SubscriberInfo per handler class, holding a MethodInfo for each bridge name that class
     * serves.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Bridge call name to handler class. getSubscriberClassMap() fills it, and a repeated name
     * would keep only the last class put.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Registers all handlers of one class, not just the one that was asked for; a class missing
     * from the chain adds nothing. Calling it again for the same class passes the same entries to
     * addMethodInfo once more.
     */
    public void putSubscriberInfoMap(Class<?> subscribeClass) {
        if (PatchProxy.proxy(new Object[]{subscribeClass}, this, changeQuickRedirect, false, 3588).isSupported) {
            return;
        }
        if (subscribeClass.equals(TitleBridgeModule.class)) {
            try {
                // Each ParamInfo array follows the Java parameter list in order. A BridgeCallback
                // parameter gets ParamInfo(1), and any other parameter gets ParamInfo(0, type,
                // key, default, false).
                putSubscriberInfo(TitleBridgeModule.class, TitleBridgeModule.class.getDeclaredMethod("setTitle", BridgeCallback.class, String.class), "setTitle", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, String.class, "title", "", false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Removing the class entry also drops handlers already added for it in this try
                // block, so a class ends up with all of its handlers or none.
                sSubscriberInfoMap.remove(TitleBridgeModule.class);
            }
        } else if (subscribeClass.equals(AppInfoBridgeModule.class)) {
            try {
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("getAppInfo", BridgeCallback.class), "getAppInfo", "public", "SYNC", new ParamInfo[]{new ParamInfo(1)});
                // The bridge name passed here is what callers look up; it need not match the Java
                // method name (see setClipboardDataBridge below).
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("sendLogV3", BridgeCallback.class, JSONObject.class), "sendLogV3", "protected", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("registerExperiments", String.class, String.class, String.class, Object.class), "registerExperiments", "protected", "SYNC", new ParamInfo[]{new ParamInfo(0, String.class, "key", "", false), new ParamInfo(0, String.class, "owner", "", false), new ParamInfo(0, String.class, "desc", "", false), new ParamInfo(0, Object.class, "defaultValue", null, false)});
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("getExperimentValue", String.class, String.class), "getExperimentValue", "protected", "SYNC", new ParamInfo[]{new ParamInfo(0, String.class, "key", "", false), new ParamInfo(0, String.class, "exposure", "", false)});
                // A method with no parameters gets an empty ParamInfo array.
                putSubscriberInfo(AppInfoBridgeModule.class, AppInfoBridgeModule.class.getDeclaredMethod("trackHeader"), "trackHeader", "protected", "SYNC", new ParamInfo[]{});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(AppInfoBridgeModule.class);
            }
        } else if (subscribeClass.equals(ClipboardBridgeModule.class)) {
            try {
                // The Java method setClipboardDataBridge is exposed under the bridge name
                // "setClipboardData", which is the key used in sClassNameMap.
                putSubscriberInfo(ClipboardBridgeModule.class, ClipboardBridgeModule.class.getDeclaredMethod("setClipboardDataBridge", BridgeCallback.class, String.class, JSONObject.class), "setClipboardData", "protected", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, String.class, "content", "", false), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ClipboardBridgeModule.class);
            }
        } else if (subscribeClass.equals(GalleryBridgeModule.class)) {
            try {
                putSubscriberInfo(GalleryBridgeModule.class, GalleryBridgeModule.class.getDeclaredMethod("gallery", BridgeCallback.class, JSONObject.class), "gallery", "public", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(GalleryBridgeModule.class);
            }
        } else if (subscribeClass.equals(PageBridgeModule.class)) {
            try {
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("close", BridgeCallback.class), "close", "public", "SYNC", new ParamInfo[]{new ParamInfo(1)});
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("open", BridgeCallback.class, JSONObject.class), "open", "protected", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                // Dotted names such as "view.setNavBarVisible" are plain keys;
                // getSubscriberClassMap must use the identical string or the lookup in
                // getSubscriberInfoMap misses.
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("showNavBar", BridgeCallback.class, JSONObject.class), "view.setNavBarVisible", "protected", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("hideNavBar", BridgeCallback.class, JSONObject.class), "view.setNavBarInvisible", "protected", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
                putSubscriberInfo(PageBridgeModule.class, PageBridgeModule.class.getDeclaredMethod("showEditor", BridgeCallback.class, JSONObject.class), "view.showEditor", "protected", "SYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(PageBridgeModule.class);
            }
        } else if (subscribeClass.equals(ShareBridgeModule.class)) {
            try {
                putSubscriberInfo(ShareBridgeModule.class, ShareBridgeModule.class.getDeclaredMethod("share", BridgeCallback.class, JSONObject.class), "share", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(1), new ParamInfo(0, JSONObject.class, "__all_params__", null, false)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(ShareBridgeModule.class);
            }
        } else if (subscribeClass.equals(PageStateBridgeModule.class)) {
            try {
                putSubscriberInfo(PageStateBridgeModule.class, PageStateBridgeModule.class.getDeclaredMethod("onPageVisible", BridgeCallback.class), "onPageVisible", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(1)});
                putSubscriberInfo(PageStateBridgeModule.class, PageStateBridgeModule.class.getDeclaredMethod("onPageInvisible", BridgeCallback.class), "onPageInvisible", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(1)});
                putSubscriberInfo(PageStateBridgeModule.class, PageStateBridgeModule.class.getDeclaredMethod("onPageStateChange", BridgeCallback.class), "onPageStateChange", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(1)});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(PageStateBridgeModule.class);
            }
        }
    }

    /**
     * setAccessible lets the protected and other non-public handlers be invoked later through the
     * stored Method. The first method registered for a class creates its SubscriberInfo, and later
     * ones are added to it.
     */
    private static void putSubscriberInfo(Class<?> subscribeClass, Method method, String methodName, String scope, String threadMode, ParamInfo[] paramInfo) {
        if (PatchProxy.proxy(new Object[]{subscribeClass, method, methodName, scope, threadMode, paramInfo}, null, changeQuickRedirect, true, 3589).isSupported) {
            return;
        }
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        if (sSubscriberInfoMap.containsKey(subscribeClass)) {
            subscriberInfo = sSubscriberInfoMap.get(subscribeClass);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(subscribeClass, subscriberInfo);
        }
        subscriberInfo.addMethodInfo(methodName, new MethodInfo(method, methodName, scope, threadMode, paramInfo));
    }

    /**
     * Example: methodName "view.showEditor" maps to PageBridgeModule, whose five handlers get
     * registered. The map then receives PageBridgeModule plus any classes registered by earlier
     * calls. An unknown name registers nothing but still copies the earlier entries.
     */
    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String methodName) {
        if (PatchProxy.proxy(new Object[]{map, methodName}, this, changeQuickRedirect, false, 3590).isSupported) {
            return;
        }
        // Lazy fill: the name table is built only while it is empty.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        if (sClassNameMap.containsKey(methodName)) {
            putSubscriberInfoMap(sClassNameMap.get(methodName));
        }
        // putAll copies the map entries, so the caller holds the same SubscriberInfo instances
        // stored in the static map.
        map.putAll(sSubscriberInfoMap);
    }

    /**
     * Fills sClassNameMap with every bridge name the chain in putSubscriberInfoMap knows. Running
     * it again rewrites the same keys with the same classes.
     */
    private void getSubscriberClassMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591).isSupported) {
            return;
        }
        try {
            // Keys here must equal the methodName strings given to putSubscriberInfo for the same
            // class.
            sClassNameMap.put("setTitle", TitleBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("getAppInfo", AppInfoBridgeModule.class);
            sClassNameMap.put("sendLogV3", AppInfoBridgeModule.class);
            sClassNameMap.put("registerExperiments", AppInfoBridgeModule.class);
            sClassNameMap.put("getExperimentValue", AppInfoBridgeModule.class);
            sClassNameMap.put("trackHeader", AppInfoBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("setClipboardData", ClipboardBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("gallery", GalleryBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("close", PageBridgeModule.class);
            sClassNameMap.put("open", PageBridgeModule.class);
            sClassNameMap.put("view.setNavBarVisible", PageBridgeModule.class);
            sClassNameMap.put("view.setNavBarInvisible", PageBridgeModule.class);
            sClassNameMap.put("view.showEditor", PageBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("share", ShareBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("onPageVisible", PageStateBridgeModule.class);
            sClassNameMap.put("onPageInvisible", PageStateBridgeModule.class);
            sClassNameMap.put("onPageStateChange", PageStateBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getSubscriberInfoMap, this overload refills the name table on every call before
     * copying it out.
     */
    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3592).isSupported) {
            return;
        }
        getSubscriberClassMap();
        map.putAll(sClassNameMap);
    }
}
