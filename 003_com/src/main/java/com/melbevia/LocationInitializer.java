/*
 * Starts location reporting. The cached country is reported on the calling thread, then the
 * location SDK is initialized and the country reported on the network IO executor, so initLocation
 * returns without waiting for either.
 */
package com.melbevia;

import android.app.Application;

import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void initLocation(Application application) {
        if (PatchProxy.proxy(new Object[]{application},
                this, changeQuickRedirect, false, 4070).isSupported) {
            return;
        }
        // The service is fetched once and captured by the background task; a null component would
        // throw on the next line.
        final ILocationService locationService = (ILocationService) SdkEngine.getInstance().getComponent(ILocationService.class);
        locationService.reportCountryCache(application);
        // 开启后台线程，用来执行一些耗时操作
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 4071).isSupported) {
                    return;
                }
                // Both calls run in this order on the same executor thread, so reportCountry
                // starts only after initLocationSDK has returned.
                locationService.initLocationSDK(application);
                locationService.reportCountry(application);
            }
        });
    }
}
