package com.bytedance.ttgame.rocketapi.account;

public interface IRealVerifyListener {

    void onResponse(RealVerifyInfo realVerifyInfo);

    void onFail();
}
