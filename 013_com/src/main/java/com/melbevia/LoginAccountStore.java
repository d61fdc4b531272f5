package com.melbevia;

import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

/**
 * Saves a logged-in account to the account store (the history accounts), off the main thread.
 */
public class LoginAccountStore {
    public void saveLoginAccount(UserInfoData userInfoData) {
        AppExecutors.getInstance().diskIO().execute(() ->
                AppServiceManager.getInstance().getAccountService().getUserInfoDao().insertUserInfo(userInfoData));
    }
}
