package com.bytedance.ttgame.rocketapi.account;

import android.support.annotation.Nullable;

public interface IExtraAccountCallback<T> {

    void onSuccess(@Nullable T result);

    void onFailed(@Nullable T result);
}
