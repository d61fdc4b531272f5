package com.melbevia;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import game_sdk.packers.rocket_sdk.R;

/**
 * The login errors the screens treat apart.
 */
public class LoginErrorHelper {
    /** The server's answer that the platform account has no game account yet and may take the visitor's. */
    public static final int NEED_BIND_VISITOR = 1104;

    public static boolean isNeedBindVisitor(int code) {
        return code == NEED_BIND_VISITOR;
    }

    /** The server's answers that the account's token expired (1) or was replaced (4). */
    public static boolean isTokenError(int code) {
        return code == 1 || code == 4;
    }

    public static void showNetworkErrorToast() {
        ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(),
                SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_network_error));
    }
}
