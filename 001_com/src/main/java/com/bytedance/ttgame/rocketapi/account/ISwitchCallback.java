package com.bytedance.ttgame.rocketapi.account;

import android.support.annotation.Nullable;

public interface ISwitchCallback<T> {

    void onSuccess(@Nullable T result);

    void onFailed(@Nullable T result);

    void onLogout(@Nullable T result);
}
