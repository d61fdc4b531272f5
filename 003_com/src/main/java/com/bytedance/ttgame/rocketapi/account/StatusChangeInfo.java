/*
 * Event read by AccountStatusChangeWrapper: the method name it switches on, plus user info to pass
 * along.
 */
package com.bytedance.ttgame.rocketapi.account;

public class StatusChangeInfo {
    public String methodName;
    public UserInfoResult userInfoResult;

    /**
     * Supplies a new UserInfoResult so the field is not null here.
     */
    public StatusChangeInfo(String methodName) {
        this.methodName = methodName;
        userInfoResult = new UserInfoResult();
    }

    public StatusChangeInfo(String methodName, UserInfoResult userInfoResult) {
        this.methodName = methodName;
        this.userInfoResult = userInfoResult;
    }
}
