/*
 * Process-wide entry point that forwards SDK calls to ISdkEngineService and other components
 * looked up through ServiceManager. getInstance lazily creates the single instance. init plants a
 * Timber log tree and initializes the engine service once, while onEvent and changeLanguage
 * forward directly without checking whether init has run. Every method lets a PatchProxy patch
 * replace it when isSupported is true.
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
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction is visible to other threads.
     */
    private volatile static SdkEngine sInstance;
    private static boolean sInit = false;

    private SdkEngine() {
    }

    public static SdkEngine getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4144);
        if (proxy.isSupported) {
            return (SdkEngine) proxy.result;
        }
        if (sInstance == null) {
            synchronized (SdkEngine.class) {
                if (sInstance == null) {
                    sInstance = new SdkEngine();
                }
            }
        }
        return sInstance;
    }

    /**
     * sdk 引擎初始化配置
     *
     * @param config        各种参数配置
     */
    public void init(Application application, SdkConfig config,
                     ICallback<SdkEngineCallback> callback) {
        if (PatchProxy.proxy(new Object[]{application, config, callback}, this, changeQuickRedirect, false, 4145).isSupported) {
            return;
        }
        if (!sInit) {
            // A tree that is already planted is kept, so a host app that planted its own logger
            // first does not get a second one. Otherwise debug configs get thread-aware logging
            // and release configs get the release tree.
            if (Timber.treeCount() == 0) {
                if (config.mIsDebug) {
                    Timber.plant(new ThreadAwareDebugTree());
                } else {
                    Timber.plant(new ReleaseTree());
                }
            }
            ServiceManager.get().getService(ISdkEngineService.class).init(application, config,
                    callback);
            // The flag is set only after the service init returns, so an init that throws leaves
            // it false and a later call tries again.
            sInit = true;
        }
    }

    public <T> T getComponent(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 4146);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Any component type is resolved the same way ISdkEngineService is, through the shared
        // ServiceManager registry.
        return ServiceManager.get().getService(cls);
    }


    public void onEvent(String event, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, 4147).isSupported) {
            return;
        }
        ServiceManager.get().getService(ISdkEngineService.class).onEvent(event, params);
    }

    public void changeLanguage(Context context, int languageId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(languageId)}, this, changeQuickRedirect, false, 4148).isSupported) {
            return;
        }
        ServiceManager.get().getService(ISdkEngineService.class).changeLanguage(context,
                languageId);
    }
}
