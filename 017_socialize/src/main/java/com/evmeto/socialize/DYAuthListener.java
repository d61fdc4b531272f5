package com.evmeto.socialize;

import java.util.Map;

/**
 * Auth callbacks: when a result returns, onComplete runs first, then onSuccess, onError or
 * onCancel.
 */
public interface DYAuthListener {
    /**
     * 成功开始调用授权的时候触发
     */
    void onStart();

    /**
     * 调用授权结束的时候触发
     */
    void onComplete();

    /**
     * 授权成功时调用
     *
     * @param data 用于传递授权信息
     */
    void onSuccess(Map<String, String> data);

    /**
     * 授权失败时调用
     *
     * @param errorCode    错误码
     * @param errorMessage 错误原因
     */
    void onError(String errorCode, String errorMessage);

    /**
     * 用户放弃授权时调用
     */
    void onCancel();

}
