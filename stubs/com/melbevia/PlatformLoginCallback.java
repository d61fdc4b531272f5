// Stand-in for the maker's passport (platform sign-in) SDK (the types its authorisation answers with).
package com.melbevia;

import android.content.Context;

/**
 * A LoginCallback for one platform's authorisation, started from a context.
 */
public abstract class PlatformLoginCallback implements LoginCallback {
    private final Context context;
    private final int platformId;
    private final String platformName;

    public PlatformLoginCallback(Context context, int platformId, String platformName) {
        this.context = context;
        this.platformId = platformId;
        this.platformName = platformName;
    }
}
