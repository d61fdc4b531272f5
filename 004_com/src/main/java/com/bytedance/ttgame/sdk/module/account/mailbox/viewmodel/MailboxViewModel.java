/*
 * Turns email requests into account API calls through LiveData: startSendEmailCode and
 * startBindEmail post a string to a request LiveData, and switchMap maps each new value to the
 * matching AccountApi call, whose Resource result is read from sendEmailCodeResult or
 * bindEmailResult.
 */
package com.bytedance.ttgame.sdk.module.account.mailbox.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.melbevia.AccountApi;

public class MailboxViewModel extends ViewModel {

    private LiveData<Resource<UserInfoResponse>> sendEmailCodeLiveData;
    private LiveData<Resource<UserInfoResponse>> bindEmailLiveData;

    private MutableLiveData<String> emailCodeRequest = new MutableLiveData<>();
    private MutableLiveData<String> bindEmailRequest = new MutableLiveData<>();

    /**
     * switchMap runs the API call only while its result is observed, so two start calls made
     * before anyone observes lead to one call, using the last value.
     */
    public MailboxViewModel(AccountApi accountApi) {
        sendEmailCodeLiveData = Transformations.switchMap(emailCodeRequest, (input) -> accountApi.sendEmailCode(input));
        bindEmailLiveData = Transformations.switchMap(bindEmailRequest, (input) -> accountApi.bindEmail(input));
    }

    public void startSendEmailCode(String email) {
        emailCodeRequest.setValue(email);
    }

    public LiveData<Resource<UserInfoResponse>> sendEmailCodeResult() {
        return sendEmailCodeLiveData;
    }

    public void startBindEmail(String input) {
        bindEmailRequest.setValue(input);
    }

    public LiveData<Resource<UserInfoResponse>> bindEmailResult() {
        return bindEmailLiveData;
    }
}
