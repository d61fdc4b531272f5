package com.bytedance.ttgame.framework.module.callback;

import android.support.annotation.Nullable;

/**
 * Internal two-way result callback of the SDK's services and clients.
 */
public interface ICallback<T> {

    void onSuccess(@Nullable T result);

    void onFailed(@Nullable T result);
}
