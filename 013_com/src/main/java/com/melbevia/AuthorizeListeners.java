package com.melbevia;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * Answers of an authorisation login to the screen that started it.
 */
public class AuthorizeListeners {
    public interface AuthorizeResultCallback {
        void onSuccess(UserInfoResponse response);

        void onFailed(int code, String message);

        /** A failure where the platform user could bind the visitor account. */
        void onFailed(int code, String message, long platformUserId);
    }

    /** Wants the platform authorisation only, without the server login. */
    public interface ThirdPartyAuthorizeCallback extends AuthorizeResultCallback {
    }
}
