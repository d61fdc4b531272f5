package com.bytedance.ttgame.rocketapi.callback;

public interface IEmulatorCallback<T> {

    void onSuccess(T result);

    void onFailed(int code, String message);
}
