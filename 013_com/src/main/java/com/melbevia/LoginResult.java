package com.melbevia;

/**
 * A platform's successful authorisation: the platform user.
 */
public class LoginResult {
    public final UserInfo userInfo;

    public LoginResult(long userId) {
        userInfo = new UserInfo(userId);
    }

    public static class UserInfo {
        private final long userId;

        UserInfo(long userId) {
            this.userId = userId;
        }

        public long getUserId() {
            return userId;
        }
    }
}
