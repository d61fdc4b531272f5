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
    private String awemeName;
    private String toutiaoName;
    private boolean awemeNew;
    private boolean toutiaoNew;
    private int loginWay;
    private boolean canBindVisitor;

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

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public void setAwemeNew(boolean awemeNew) {
        this.awemeNew = awemeNew;
    }

    public void setToutiaoNew(boolean toutiaoNew) {
        this.toutiaoNew = toutiaoNew;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }
}
