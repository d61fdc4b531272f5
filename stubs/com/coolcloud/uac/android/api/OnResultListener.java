// Stand-in for the Coolpad (Coolcloud) account SDK: the answer to a sign-in.
package com.coolcloud.uac.android.api;

import android.os.Bundle;

public interface OnResultListener {
    void onResult(Bundle result);

    void onError(ErrInfo error);

    void onCancel();
}
