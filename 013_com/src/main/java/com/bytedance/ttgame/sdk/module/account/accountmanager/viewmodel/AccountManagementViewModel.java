/*
 * Starts an account bind or bind change. startBind pushes a parameter map into bindInput, and the
 * switchMap set up in the constructor turns each map into a repository request whose result
 * getBindData exposes. The request only runs while something observes getBindData, because a
 * switchMap result listens to its source only when it has an active observer.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanager.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.melbevia.AbsentLiveData;
import com.melbevia.AccountManagementRepository;
import com.melbevia.IAccountManagementRepository;

import java.util.HashMap;

public class AccountManagementViewModel  extends ViewModel  {
    private final MutableLiveData<HashMap<String,Object>> bindInput = new MutableLiveData<>();
    private LiveData bindResult;
    private MutableLiveData<UserInfoResponse> bindLiveData = new MutableLiveData<>();
    private IAccountManagementRepository bindRepository =new AccountManagementRepository();

    public AccountManagementViewModel() {
        // Each new bindInput value drops the previous repository LiveData, so only the latest
        // request reaches observers. A null map yields AbsentLiveData and never calls the
        // repository.
        bindResult = Transformations.switchMap(bindInput, input -> {
            HashMap<String,Object> extraParams = input;
            if (extraParams == null) {
                return AbsentLiveData.create();
            } else {
                return bindRepository.bindOrChangeBind(extraParams);
            }
        });

    }

    public void startBind(HashMap<String,Object> input){
        // setValue must run on the main thread; a map set before anyone observes is held and used
        // once observation starts.
        bindInput.setValue(input);
    }

    public LiveData<Resource<UserInfoResponse>> getBindData() {
        return bindResult;
    }

    public MutableLiveData<UserInfoResponse> getBindLiveData(){
        return bindLiveData;
    }
}
