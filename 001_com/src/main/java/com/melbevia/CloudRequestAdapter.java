/*
 * Fetches cloud configuration data through a NetworkBoundResource. The resource reads the cached
 * copy from CloudApiService, decides whether to call the network, and saves the response back. The
 * constructor creates a dedicated Retrofit client on a fixed base URL, and requestCloud builds a
 * new resource on each call and exposes it as LiveData. Storage errors during load or save are
 * logged and swallowed, so the LiveData pipeline keeps running.
 */
package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.NetworkBoundResource;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.CloudApi;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.TeaAgent;

import timber.log.Timber;

public class CloudRequestAdapter implements CloudRequestSource {
    public static ChangeQuickRedirect changeQuickRedirect;
   private static final String TAG = "CloudRepository";
    private final CloudApiService dataSource;
    private final IRetrofit retrofit;

    public CloudRequestAdapter(CloudApiService dataSource) {
        this.dataSource = dataSource;

        // A new Retrofit instance is made for each adapter, so createCall requests go to this base
        // URL whatever other network clients use.
        retrofit =  ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit
                ("https://bsdk.snssdk.com/");

    }

    @Override
    public LiveData<Resource<RequestCloudData>> requestCloud() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4991);
        if (result.isSupported) {
            return (LiveData) result.result;
        }
        return new NetworkBoundResource<RequestCloudData, RequestCloudResponse>(
                AppExecutors.getInstance()) {
            @Override
            protected void saveCallResult(@NonNull RequestCloudResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4992).isSupported) {
                    return;
                }
                // Only a non-null payload is saved, and its id is forced to 1, so every save uses
                // the same key.
                if (response.data != null) {
                    response.data.id = 1;
                    try{
                        dataSource.saveCloudData(response.data);
                    }catch (Exception e){
                        Timber.tag(TAG).e(e);
                        e.printStackTrace();
                    }
                }

            }

            @Override
            protected boolean shouldFetchData(@Nullable RequestCloudData data) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4993);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The network is queried only once TeaAgent has both a server device id and an
                // install id; until then the caller sees only the cached value.
                if (TextUtils.isEmpty(TeaAgent.getServerDeviceId()) || TextUtils.isEmpty(TeaAgent.getInstallId())) {
                    return false;
                }
                return true;
            }

            @NonNull
            @Override
            protected LiveData<RequestCloudData> loadFromDb() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4994);
                if (result.isSupported) {
                    return (LiveData) result.result;
                }
                // If loading throws, the empty MutableLiveData is returned instead, so the
                // resource still has a LiveData to observe, though it carries no value.
                LiveData<RequestCloudData> liveData = new MutableLiveData<>();
                try{
                  liveData=  dataSource.loadCloudData();
                }catch (Exception e){
                    Timber.tag(TAG).e(e);
                    e.printStackTrace();
                }
                return liveData;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<RequestCloudResponse>> createCall() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4995);
                if (result.isSupported) {
                    return (LiveData) result.result;
                }
                // Builds the CloudApi endpoint on this adapter's Retrofit client; the response
                // then flows to saveCallResult.
                return retrofit.create(CloudApi.class).requestCloud();
            }
        }.asLiveData();
    }
}
