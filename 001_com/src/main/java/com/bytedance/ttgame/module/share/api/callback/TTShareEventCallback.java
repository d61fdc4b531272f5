package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * Told the outcome of a share.
 */
public interface TTShareEventCallback {

    void onShareResultEvent(TTShareResult result);

    /**
     * A callback that ignores the outcome; callers override what they need.
     */
    class EmptyShareEventCallBack implements TTShareEventCallback {
        @Override
        public void onShareResultEvent(TTShareResult result) {
        }
    }
}
