/*
 * Starts country reporting. A cached country report is sent on the calling thread, then the
 * location SDK is initialised and a fresh report is sent on the network I/O executor.
 */
package com.melbevia;

import android.app.Application;

import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.module.location.api.ILocationService;

public class LocationInitializer {

    public void initLocation(final Application application) {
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
