package com.bytedance.ttgame.sdk.module.account.api;

/**
 * The logged-in account as the account service hands it to the game.
 */
public class TTUserInfo {
    private long userId;
    private String avatarUrl;
    private boolean bound;
    private long loginTime;
    private String nickname;
    private boolean pay;
    private String sdkOpenId;
    private String token;
    private int userType;
    private boolean verified;
    private String mobile;
    private boolean hasPwd;
    private String email;

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
