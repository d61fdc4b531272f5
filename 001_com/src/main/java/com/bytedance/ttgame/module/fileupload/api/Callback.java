package com.bytedance.ttgame.module.fileupload.api;

/**
 * The outcome of an upload: true when the collector accepted it.
 */
public interface Callback {
    void onResult(boolean success);
}
