// Stand-in for the maker's location (LBS) SDK: what BDLocationClient.getBdLBSResult answers with.
package com.melbevia;

import com.bytedance.bdlocation.LocationResult;

public class CacheObserver {
    public final LocationResult locationResult;

    public CacheObserver(LocationResult locationResult) {
        this.locationResult = locationResult;
    }
}
