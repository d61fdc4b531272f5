// Stand-in for the Douyu game SDK: the answer to a call (error codes are decimal numbers as text).
package com.evmeto.gamesdk;

public interface DouyuCallback {
    void onSuccess(DouyuSdkParams params);

    void onError(String code, String msg);
}
