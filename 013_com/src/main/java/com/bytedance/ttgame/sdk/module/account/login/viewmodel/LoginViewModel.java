package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * The login screen's state shared by its pages: whether the user accepted the protocols.
 */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<Boolean> acceptPolicyLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }
}
