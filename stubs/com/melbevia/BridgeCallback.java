// Stand-in for the maker's JS-bridge library: the context of one call from a page; a module answers
// the call through sendResult.
package com.melbevia;

import android.app.Activity;

public abstract class BridgeCallback {

    /** The activity that shows the calling page, or null. */
    public abstract Activity getActivity();

    /** Sends the answer of this call back to the caller. */
    public abstract void sendResult(BridgeResponse response);
}
