/*
 * Holds the shared integer result codes that the login flows put into failure results and event
 * logs.
 */
package com.melbevia;

public class ErrorCodes {
    public static final int ERROR_UNKNOWN = -1;
    //弹出toast提示用户
    public static final int ERROR_ACCOUNT_WARNING = -4001;
    public static final int ERROR_ACCOUNT_BLOCKED = -16000;
    //network error
    public static final int ERROR_NETWORK = -3000;
}
