package com.bytedance.ttgame.rocketapi.account;

public class RealVerifyInfo {

    private boolean verify;

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }
}
