// Stand-in for the maker's passport (platform sign-in) SDK: its account calls. Binding the visitor
// account to the signed-in platform user succeeds at once (no passport server is reached).
package com.melbevia;

import android.app.Activity;

public class BDAccountApi {
    BDAccountApi(Activity host) {
    }

    public void bindVisitorAccount(BindCallback callback) {
        callback.onSuccess(new BindResult());
    }
}
