/*
 * Reports a cached country right away on the calling thread, then initializes the location SDK and
 * reports the country on the network I/O executor, in that order, keeping the slower work off the
 * caller's thread.
 */
package com.melbevia;

import android.app.Application;

import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.module.location.api.ILocationService;

public class LocationInitializer {
    public void initLocation(Application application) {
        final ILocationService locationService = SdkEngine.getInstance().getComponent(ILocationService.class);
        locationService.reportCountryCache(application);
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                locationService.initLocationSDK(application);
                locationService.reportCountry(application);
            }
        });
    }
}
