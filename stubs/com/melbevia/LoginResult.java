// Stand-in for the maker's passport (platform sign-in) SDK: a platform's successful authorisation,
// the platform user.
package com.melbevia;

public class LoginResult {
    public final PassportUser userInfo;

    public LoginResult(PassportUser userInfo) {
        this.userInfo = userInfo;
    }
}
