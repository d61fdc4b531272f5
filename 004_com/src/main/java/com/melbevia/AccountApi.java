package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * The account server's mailbox calls: send a code to an email, bind the email it was sent to.
 * Call on the main thread; each answer arrives as a Resource.
 */
public class AccountApi {
    interface MailboxApi {
        @FormUrlEncoded
        @POST("sdk/account/send_email_code")
        LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@AddCommonParam boolean needEncrypt, @Field("email") String email);

        @FormUrlEncoded
        @POST("sdk/account/bind_email")
        LiveData<ApiResponse<UserInfoResponse>> bindEmail(@AddCommonParam boolean needEncrypt, @Field("email") String email);
    }

    private final MailboxApi api = ServiceManager.get().getService(IRetrofitService.class)
            .createNewRetrofit("https://api.example/").create(MailboxApi.class);

    public LiveData<Resource<UserInfoResponse>> sendEmailCode(String email) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            public LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api.sendEmailCode(true, email);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserInfoResponse>> bindEmail(String email) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            public LiveData<ApiResponse<UserInfoResponse>> createCall() {
                return api.bindEmail(true, email);
            }
        }.asLiveData();
    }
}
