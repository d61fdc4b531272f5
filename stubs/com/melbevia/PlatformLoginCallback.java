// Stand-in for the maker's passport (platform sign-in) SDK (the types its authorisation answers with).
package com.melbevia;

import android.content.Context;

/**
 * A LoginCallback for one platform's authorisation, started from a context.
 */
public abstract class PlatformLoginCallback implements LoginCallback {
    public PlatformLoginCallback(Context context, int platformId, String platformName) {
    }
}
