package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

/**
 * The account operations without a screen: the accounts logged in on this device, and switching
 * to one of them (the server's switch, then its second login). Call on the main thread; answers
 * come on it.
 */
public class AccountRequest {
    private final UserInfoDao userInfoDao = AppServiceManager.getInstance().getAccountService().getUserInfoDao();
    private final AccountRepository repository = new AccountRepository(userInfoDao);

    public void getAccountList(ICallback<List<UserInfoData>> callback) {
        once(userInfoDao.getUserInfoLiveData(), callback::onSuccess);
    }

    public void deleteAccount(UserInfoData userInfoData, ICallback<Boolean> callback) {
        settled(repository.deleteUserAccount(userInfoData), (Resource<UserInfoData> deleted) -> {
            if (deleted.status == Resource.Status.SUCCESS) {
                callback.onSuccess(true);
            } else {
                callback.onFailed(false);
            }
        });
    }

    public void switchAccount(UserInfoData userInfoData, ICallback<TTUserInfoResult> callback) {
        settled(repository.switchAccount(userInfoData.userId), (Resource<TTSwitchAccountResponse> switched) -> {
            if (switched.status == Resource.Status.SUCCESS && switched.data != null && "success".equalsIgnoreCase(switched.data.message)) {
                secondLogin(userInfoData, callback);
            } else if (switched.data != null && switched.data.data != null) {
                callback.onFailed(new TTUserInfoResult(switched.data.data.error_code, switched.data.data.description, null));
            } else {
                callback.onFailed(new TTUserInfoResult(-3000, switched.message, null));
            }
        });
    }

    /** Logs in again with the last account used on this device. */
    public void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback) {
        once(userInfoDao.getUserInfoLiveData(), accounts -> {
            if (accounts == null || accounts.isEmpty()) {
                callback.onFailed(new TTUserInfoResult(-1, "no account on this device", null));
            } else {
                secondLogin(accounts.get(0), callback);
            }
        });
    }

    private void secondLogin(UserInfoData account, ICallback<TTUserInfoResult> callback) {
        settled(repository.secondEnterGame(account), (Resource<UserInfoResponse> answer) -> {
            UserInfoResponse response = answer.data;
            if (answer.status == Resource.Status.SUCCESS && response != null && response.code == 0 && response.data != null) {
                response.data.ttUserId = account.ttUserId;
                new LoginAccountStore().saveLoginAccount(response.data);
                AccountLoginManager.getInstance().setTTUserInfo(AccountLoginManager.getInstance().adapt(response.data));
                callback.onSuccess(new TTUserInfoResult(0, response.message, AccountLoginManager.getInstance().getTTUserInfo()));
            } else if (response != null) {
                callback.onFailed(new TTUserInfoResult(response.code, response.message, null));
            } else {
                callback.onFailed(new TTUserInfoResult(-3000, answer.message, null));
            }
        });
    }

    /** The first value of a LiveData. */
    private static <T> void once(LiveData<T> live, Observer<T> observer) {
        live.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                live.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /** The first value of a request that is no longer LOADING. */
    private static <T> void settled(LiveData<Resource<T>> live, Observer<Resource<T>> observer) {
        live.observeForever(new Observer<Resource<T>>() {
            @Override
            public void onChanged(Resource<T> value) {
                if (value != null && value.status != Resource.Status.LOADING) {
                    live.removeObserver(this);
                    observer.onChanged(value);
                }
            }
        });
    }
}
