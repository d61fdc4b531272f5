package com.bytedance.ttgame.rocketapi.account;

/**
 * Account result handed to the game: code 0 is success.
 */
public class UserInfoResult {

    public int code;

    public String message;

    public UserInfo data;
}
