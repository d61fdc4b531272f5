package com.melbevia;

import android.content.Context;

/**
 * A LoginCallback for one platform's authorisation, started from a context.
 */
public abstract class PlatformLoginCallback implements LoginCallback {
    protected final Context context;
    protected final int platformId;
    protected final String platformName;

    public PlatformLoginCallback(Context context, int platformId, String platformName) {
        this.context = context;
        this.platformId = platformId;
        this.platformName = platformName;
    }
}
