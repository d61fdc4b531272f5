/*
 * Turns refresh requests into cloud-config LiveData. Setting a value on cloudTrigger makes the
 * switchMap call the request source, and cloudLiveData then follows the LiveData that the source
 * returns. The caller must keep cloudLiveData observed, because switchMap only reacts to the
 * trigger while it has an active observer.
 */
package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CloudConfigRepository {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final MutableLiveData<Resource<RequestCloudData>> cloudTrigger = new MutableLiveData<>();
    private LiveData<Resource<RequestCloudData>> cloudLiveData;

    public CloudConfigRepository(CloudRequestSource cloudRequestSource) {
        // Each trigger value, including a repeated null, calls requestCloud again and drops the
        // previous request's LiveData, so only the newest request's results reach observers.
        cloudLiveData =
                Transformations.switchMap(this.cloudTrigger, input -> {
                    PatchProxyResult proxy = PatchProxy.proxy(
                            new Object[]{cloudRequestSource, input}, null, changeQuickRedirect,
                            true, 4986);
                    if (proxy.isSupported) {
                        return (LiveData) proxy.result;
                    }
                    return cloudRequestSource.requestCloud();
                });
    }

    /**
     * 触发网络请求
     */
    public void triggerRefresh() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4985)
                .isSupported) {
            return;
        }
        // The value itself is ignored and only the change notification matters.
        // MutableLiveData.setValue must run on the main thread.
        this.cloudTrigger.setValue(null);
    }

    public LiveData<Resource<RequestCloudData>> getCloudLiveData() {
        return this.cloudLiveData;
    }
}
