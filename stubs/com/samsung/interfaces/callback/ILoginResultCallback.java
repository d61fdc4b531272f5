// Stand-in for the Samsung store SDK: the answer to a sign-in ("onFaild" is the SDK's spelling).
package com.samsung.interfaces.callback;

import java.util.Map;

public interface ILoginResultCallback {
    void onSuccess(String signValue, Map<String, String> userInfo);

    void onFaild(String errorCode, String errorMessage);

    void onCanceled();
}
