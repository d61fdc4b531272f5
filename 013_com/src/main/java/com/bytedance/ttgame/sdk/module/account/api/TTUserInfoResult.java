package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result of an account operation for the game: code 0 with the account, or the server's code and
 * message.
 */
public class TTUserInfoResult {
    public int code;
    public String message;
    public TTUserInfo data;

    public TTUserInfoResult(int code, String message, TTUserInfo data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
