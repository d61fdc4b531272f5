package com.bytedance.ttgame.module.share.api.entity;

/**
 * The outcome of one share; errorCode 10000 means the share succeeded.
 */
public class TTShareResult {
    public int errorCode;
    public String errorMsg;

    public TTShareResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
