/*
 * Process-wide entry point that starts the SDK once and then forwards calls to services found
 * through ServiceManager. getInstance lazily creates the single instance with double-checked
 * locking on a volatile field. init plants a default Timber tree only when none exists, then hands
 * startup to the ISdkEngineService implementation. onEvent and changeLanguage go to that same
 * service, and getComponent returns any registered service by class.
 */
package com.bytedance.ttgame.core;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.log.ReleaseTree;
import com.bytedance.ttgame.framework.module.network.log.ThreadAwareDebugTree;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;

import org.json.JSONObject;

import timber.log.Timber;

public class SdkEngine {

    private static volatile SdkEngine sInstance = null;
    private static boolean sInit = false;

    public static SdkEngine getInstance() {
        if (sInstance == null) {
            synchronized (SdkEngine.class) {
                if (sInstance == null) {
                    sInstance = new SdkEngine();
                }
            }
        }

        return sInstance;
    }

    private SdkEngine(){

    }

    public void init(Application app,
                     SdkConfig config, ICallback<SdkEngineCallback> callback) {
        // sInit is set only after the service's init returns, so later calls are ignored; if that
        // init throws, sInit stays false and a later call tries again.
        if (!sInit) {

            //如果没有使用过Timber开启日志，框架使用默认Timber输出
            if (Timber.treeCount() == 0) {
                // Debug configs get the thread-aware debug tree, all others the release tree; an
                // app that planted its own tree keeps it.
                if (config.mIsDebug) {
                    Timber.plant(new ThreadAwareDebugTree());
                } else {
                    Timber.plant(new ReleaseTree());
                }
            }

            ServiceManager.get().getService(ISdkEngineService.class).init(app, config, callback);
            sInit = true;
        }
    }

    public <T> T getComponent(Class<T> serviceClass) {
        return ServiceManager.get().getService(serviceClass);
    }

    public void onEvent(String event, JSONObject extra) {
        ServiceManager.get().getService(ISdkEngineService.class).onEvent(event, extra);
    }

    public void changeLanguage(Context appContext, int language) {
        ServiceManager.get().getService(ISdkEngineService.class).changeLanguage(appContext, language);
    }
}
