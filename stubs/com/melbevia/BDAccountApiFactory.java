// Stand-in for the maker's passport (platform sign-in) SDK: makes its account-call client for a screen.
package com.melbevia;

import android.app.Activity;

public final class BDAccountApiFactory {
    private BDAccountApiFactory() {
    }

    public static BDAccountApi createBDAccountApi(Activity host) {
        return new BDAccountApi(host);
    }
}
