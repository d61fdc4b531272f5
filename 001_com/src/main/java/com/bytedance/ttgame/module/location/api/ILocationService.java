package com.bytedance.ttgame.module.location.api;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.module.location.api.model.Location;

/**
 * The location module: starts the location SDK, finds and caches the player's country, province
 * and city, and reads them back.
 */
public interface ILocationService extends IService {
    void initLocationSDK(Application application);

    void reportCountry(Context context);

    void reportCountryCache(Context context);

    Location getLocationInfo(Context context);
}
