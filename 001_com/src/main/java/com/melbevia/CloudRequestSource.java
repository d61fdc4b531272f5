/*
 * Contract for obtaining cloud configuration data as LiveData wrapped in a Resource;
 * CloudRequestAdapter implements it.
 */
package com.melbevia;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

public interface CloudRequestSource {

    LiveData<Resource<RequestCloudData>> requestCloud();
}
