/*
 * At start-up, gets the location component from SdkEngine and reports the cached country on the
 * calling thread. It then moves to the network IO executor to initialise the location SDK and
 * report the current country, in that order.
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

    public void initLocation(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 4061).isSupported) {
            return;
        }
        // The service is final so the background Runnable can capture it; the same instance serves
        // both the synchronous step and the background steps.
        final ILocationService locationService = SdkEngine.getInstance().getComponent(ILocationService.class);
        locationService.reportCountryCache(application);
        AppExecutors.getInstance().networkIO().execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062).isSupported) {
                    return;
                }
                // initLocationSDK runs before reportCountry in the same task, so the report always
                // follows the SDK's initialisation.
                locationService.initLocationSDK(application);
                locationService.reportCountry(application);
            }
        });
    }
}
