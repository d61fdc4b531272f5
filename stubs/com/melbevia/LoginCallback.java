// Stand-in for the maker's passport (platform sign-in) SDK (the types its authorisation answers with).
package com.melbevia;

/**
 * Answer of a platform's authorisation (the platform sign-in calls one of these).
 */
public interface LoginCallback {
    void onLoginSuccess(LoginResult loginResult);

    void onLoginError(AuthLoginListener.AuthLoginErrorInfo errorInfo);
}
