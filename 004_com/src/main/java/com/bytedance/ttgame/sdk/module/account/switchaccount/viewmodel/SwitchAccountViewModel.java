/*
 * Runs four AccountRepository operations through LiveData: loading history accounts, deleting an
 * account, switching by user id and a second login. Each start method sets a request LiveData, and
 * a switchMap built in the constructor maps that value to the repository call, whose Resource
 * result comes from the paired getter. Callers observe a result getter and then call its start
 * method, and setValue has to run on the main thread.
 */
package com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.melbevia.AbsentLiveData;
import com.melbevia.AccountRepository;
import com.melbevia.ResultLiveData;
import com.melbevia.ResultTransformations;

import java.util.List;

public class SwitchAccountViewModel extends ViewModel {

    /**
     * Raw-typed trigger whose value carries no data; only the act of setting it matters.
     */
    private final MutableLiveData historyQueryTrigger = new MutableLiveData();
    private final MutableLiveData<UserInfoData> deleteRequest = new MutableLiveData<>();
    private final MutableLiveData<Long> switchAccountRequest = new MutableLiveData<>();
    private final MutableLiveData<UserInfoData> secondLoginRequest = new MutableLiveData<>();

    private ResultLiveData historyAccountsLiveData;
    private LiveData deleteAccountLiveData;
    private ResultLiveData switchAccountLiveData;
    private ResultLiveData secondLoginLiveData;

    public SwitchAccountViewModel(AccountRepository accountRepository) {
        // The function ignores its argument, so the null sent by startQueryHistoryData is not
        // filtered out here, and each trigger asks loadHistoryAccounts for the list.
        historyAccountsLiveData = ResultTransformations.switchMap(historyQueryTrigger, new Function<Object, LiveData<Resource<List<UserInfoData>>>>() {
            @Override
            public LiveData<Resource<List<UserInfoData>>> apply(Object given) {
                return accountRepository.loadHistoryAccounts();
            }
        });

        // Deletion uses plain Transformations, not ResultTransformations, which is why
        // deleteAccount returns a LiveData rather than a ResultLiveData.
        deleteAccountLiveData = Transformations.switchMap(deleteRequest, new Function<UserInfoData, LiveData<Resource<UserInfoData>>>() {
            @Override
            public LiveData<Resource<UserInfoData>> apply(UserInfoData given) {
                // A null request maps to AbsentLiveData.create() and never reaches
                // deleteUserAccount; switching and second login use the same guard.
                if (given == null) {
                    return AbsentLiveData.create();
                }
                return accountRepository.deleteUserAccount(given);
            }
        });

        switchAccountLiveData = ResultTransformations.switchMap(switchAccountRequest, new Function<Long, LiveData<Resource<TTSwitchAccountResponse>>>() {
            @Override
            public LiveData<Resource<TTSwitchAccountResponse>> apply(Long given) {
                if (given == null) {
                    return AbsentLiveData.create();
                }
                return accountRepository.switchAccount(given);
            }
        });

        secondLoginLiveData = ResultTransformations.switchMap(secondLoginRequest, new Function<UserInfoData, LiveData<Resource<UserInfoResponse>>>() {
            @Override
            public LiveData<Resource<UserInfoResponse>> apply(UserInfoData given) {
                if (given == null) {
                    return AbsentLiveData.create();
                }
                return accountRepository.secondEnterGame(given);
            }
        });
    }

    public void startQueryHistoryData() {
        // setValue dispatches even when the value has not changed, so repeated calls with null
        // each produce a new trigger.
        historyQueryTrigger.setValue(null);
    }

    public ResultLiveData<Resource<List<UserInfoData>>> queryHistoryAccounts() {
        return historyAccountsLiveData;
    }

    public void startDeleteData(UserInfoData data) {
        deleteRequest.setValue(data);
    }

    public LiveData<Resource<UserInfoData>> deleteAccount() {
        return deleteAccountLiveData;
    }

    public ResultLiveData<Resource<TTSwitchAccountResponse>> switchAccountResult() {
        return switchAccountLiveData;
    }

    /**
     * The long is boxed to a Long, so this path never sends the null that the switch function
     * guards against.
     */
    public void startSwitchAccount(long userId) {
        switchAccountRequest.setValue(userId);
    }

    public void startSecondLogin(UserInfoData data) {
        secondLoginRequest.setValue(data);
    }

    public ResultLiveData<Resource<UserInfoResponse>> secondLoginResult() {
        return secondLoginLiveData;
    }
}
