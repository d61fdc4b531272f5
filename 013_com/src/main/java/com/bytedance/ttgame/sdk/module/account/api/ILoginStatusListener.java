package com.bytedance.ttgame.sdk.module.account.api;

import android.content.Context;

/**
 * Told of every login result of the account screens.
 */
public interface ILoginStatusListener {
    void onLogin(Context context, TTUserInfoResult result);
}
