package com.melbevia;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;

import java.util.List;

/**
 * The login screens' account operations: a platform authorisation followed by the server login,
 * and the handling of the switch-account and auto-login answers.
 */
public interface AccountLoginApi {
    LoginCallback authorizeCallback(Context context, PlatformInfo platformInfo, AuthorizeListeners.AuthorizeResultCallback callback);

    LoginCallback authorizeCallback(Context context, PlatformInfo platformInfo, AuthorizeListeners.AuthorizeResultCallback callback, boolean checkBind);

    void switchAccountResult(Activity activity, Resource<TTSwitchAccountResponse> response, SwitchAccountViewModel viewModel, UserInfoData userInfoData);

    void autoLoginResult(Fragment fragment, Resource<UserInfoResponse> response, List<Object> callbackUserData, int strategy);
}
