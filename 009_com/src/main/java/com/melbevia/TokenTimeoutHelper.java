package com.melbevia;

import android.app.Activity;

import game_sdk.packers.rocket_sdk.R;

/**
 * The account's token expired: tells the user to log in again (with the way it logged in).
 */
public class TokenTimeoutHelper {
    public static void tokenTimeoutAuthLogin(Activity activity, int loginWay) {
        if (activity != null && !activity.isFinishing()) {
            MessageUtils.showToast(activity, activity.getString(R.string.gsdk_account_token_error));
        }
    }
}
