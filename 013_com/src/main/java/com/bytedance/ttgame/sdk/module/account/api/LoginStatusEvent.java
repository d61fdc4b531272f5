package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Posted (EventBus) by an account screen when its flow ends: which flow (1 login, 2 switch,
 * 3 visitor bind, 6 login without UI, 7 auth bind without UI, 8 connect) and its result.
 */
public class LoginStatusEvent {
    private final int eventType;
    private final TTUserInfoResult userInfo;

    public LoginStatusEvent(int eventType, TTUserInfoResult userInfo) {
        this.eventType = eventType;
        this.userInfo = userInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public TTUserInfoResult getUserInfo() {
        return userInfo;
    }
}
