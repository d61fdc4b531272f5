package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The switch-account screen's data: the accounts logged in on this device (the account store) and
 * the server's switch and second-login calls. Call on the main thread.
 */
public class AccountRepository {
    interface SwitchApi {
        @FormUrlEncoded
        @POST("sdk/account/switch")
        LiveData<ApiResponse<TTSwitchAccountResponse>> switchAccount(@AddCommonParam boolean needEncrypt, @Field("user_id") long userId);
    }

    private final UserInfoDao userInfoDao;
    private final AccountApi accountApi;
    private final SwitchApi switchApi;

    public AccountRepository(UserInfoDao userInfoDao) {
        this.userInfoDao = userInfoDao;
        IRetrofit retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://api.example/");
        accountApi = retrofit.create(AccountApi.class);
        switchApi = retrofit.create(SwitchApi.class);
    }

    public LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts() {
        return Transformations.map(userInfoDao.getUserInfoLiveData(), Resource::success);
    }

    public LiveData<Resource<UserInfoData>> deleteUserAccount(UserInfoData data) {
        MutableLiveData<Resource<UserInfoData>> result = new MutableLiveData<>();
        result.setValue(Resource.loading(data));
        AppExecutors.getInstance().diskIO().execute(() -> result.postValue(userInfoDao.deleteUserInfo(data) > 0
                ? Resource.success(data) : Resource.error("no such account", data)));
        return result;
    }

    public LiveData<Resource<TTSwitchAccountResponse>> switchAccount(long userId) {
        return new NetworkOnlyBoundResource<TTSwitchAccountResponse>() {
            @NonNull
            @Override
            public LiveData<ApiResponse<TTSwitchAccountResponse>> createCall() {
                return switchApi.switchAccount(true, userId);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData data) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", data.userId);
        params.put("token", data.token);
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            public LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return accountApi.secondLogin(true, params);
            }
        }.asLiveData();
    }
}
