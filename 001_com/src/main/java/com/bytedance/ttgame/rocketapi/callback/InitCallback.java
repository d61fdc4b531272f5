package com.bytedance.ttgame.rocketapi.callback;

public interface InitCallback {

    void onSuccess(InitResult initResult);

    void onFailed(String message);
}
