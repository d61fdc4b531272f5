package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * The login screen's state shared by its pages: the last login answer and whether the user accepted
 * the protocols.
 */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<UserInfoResponse> loginLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> acceptPolicyLiveData = new MutableLiveData<>();

    public MutableLiveData<UserInfoResponse> getLoginLiveData() {
        return loginLiveData;
    }

    public MutableLiveData<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }
}
