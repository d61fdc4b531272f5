package com.bytedance.ttgame.module.secure.api;

/**
 * Told what the verification-code dialog of ISecureService.popCheckCode does: ready once shown,
 * closed without a result, an error, or the result.
 */
public interface PopCheckCodeCallback {
    void dialogOnReady();

    void dialogOnClose(int closeType);

    void dialogOnError(String msg);

    void dialogOnResult(boolean succeed, String response);
}
