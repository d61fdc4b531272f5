package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Binds (or changes the bind of) the logged-in account through AccountManagementApi. Call on the
 * main thread.
 */
public class AccountManagementRepository implements IAccountManagementRepository {
    private final AccountManagementApi api = ServiceManager.get().getService(IRetrofitService.class)
            .createNewRetrofit("https://api.example/").create(AccountManagementApi.class);

    @Override
    public LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            public LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api.bindOrChangeBind(true, params);
            }
        }.asLiveData();
    }
}
