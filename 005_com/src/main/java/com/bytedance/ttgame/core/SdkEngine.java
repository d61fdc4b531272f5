/*
 * Lazily created singleton that passes SDK calls to the ISdkEngineService obtained from
 * ServiceManager. init plants a Timber tree only if none is planted yet, choosing it by
 * sdkConfig.mIsDebug. It then delegates and sets the static sInit flag, which makes later init
 * calls return at once. getComponent, onEvent and changeLanguage look the service up on every call
 * and never check sInit.
 */
package com.bytedance.ttgame.core;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.log.ReleaseTree;
import com.bytedance.ttgame.framework.module.network.log.ThreadAwareDebugTree;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import timber.log.Timber;

public class SdkEngine {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SdkEngine() {
    }

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance.
     */
    private static volatile SdkEngine sInstance = null;

    // Guards against repeated initialization
    private static boolean sInit = false;

    public static SdkEngine getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4133);
        if (result.isSupported) {
            return (SdkEngine) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (SdkEngine.class) {
                if (sInstance == null) {
                    sInstance = new SdkEngine();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application, SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback) {
        if (PatchProxy.proxy(new Object[]{application, sdkConfig, callback}, this, changeQuickRedirect, false, 4134).isSupported) {
            return;
        }
        // A repeated call returns here without using its config, and its callback is never passed
        // on.
        if (sInit) {
            return;
        }
        // Trees the app already planted are kept, and in that case mIsDebug has no effect on
        // logging.
        if(Timber.treeCount() == 0){
            if (sdkConfig.mIsDebug) {
                Timber.plant(new ThreadAwareDebugTree());
            } else {
                Timber.plant(new ReleaseTree());
            }
        }

        ISdkEngineService sdkEngineService = ServiceManager.get().getService(ISdkEngineService.class);
        sdkEngineService.init(application, sdkConfig, callback);
        // Set only after the service's init returns. If that call throws, sInit stays false and a
        // later init will try again.
        sInit = true;
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> tClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tClass}, this, changeQuickRedirect, false, 4135);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Any service type known to ServiceManager can be fetched here, whether or not init has
        // run.
        return ServiceManager.get().getService(tClass);
    }

    public void onEvent(String tag, JSONObject object) {
        if (PatchProxy.proxy(new Object[]{tag, object}, this, changeQuickRedirect, false, 4136).isSupported) {
            return;
        }
        ISdkEngineService sdkEngineService = ServiceManager.get().getService(ISdkEngineService.class);
        sdkEngineService.onEvent(tag, object);
    }
    
    public void changeLanguage(Context context, int country) {
        // The int is boxed because PatchProxy takes its arguments as an Object array.
        if (PatchProxy.proxy(new Object[]{context, new Integer(country)}, this, changeQuickRedirect, false, 4137).isSupported) {
            return;
        }
        ISdkEngineService sdkEngineService = ServiceManager.get().getService(ISdkEngineService.class);
        sdkEngineService.changeLanguage(context, country);
    }

}
