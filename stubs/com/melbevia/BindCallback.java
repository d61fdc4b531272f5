// Stand-in for the maker's passport (platform sign-in) SDK: the answer of a bind call.
package com.melbevia;

public interface BindCallback {
    void onSuccess(BindResult bindResult);

    void onError(BindResult bindResult, int error);
}
