// Stand-in for the maker's location (LBS) SDK: init hands it the application and the location
// service; it starts the SDK's settings on that application if that was not done yet.
package com.melbevia;

import android.app.Application;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.ttgame.module.location.api.ILocationService;

public class LocationHelper {
    public static void init(Application application, ILocationService locationService) {
        if (BDLocationConfig.getContext() == null) {
            BDLocationConfig.init(application);
        }
    }
}
