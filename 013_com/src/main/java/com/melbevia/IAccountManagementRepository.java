package com.melbevia;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * The account-management screen's server calls.
 */
public interface IAccountManagementRepository {
    LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> params);
}
