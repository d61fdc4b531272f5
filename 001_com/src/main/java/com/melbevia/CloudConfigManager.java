/*
 * Keeps the cloud-delivered account UI configuration in one process-wide instance. The constructor
 * builds a repository on the account service's cloud API and observes its LiveData forever,
 * copying each delivered payload into cloudData, which starts as a local default built from string
 * resources. refreshCloudData asks the repository for a new request, and onNetworkChanged calls it
 * again when connectivity returns while no load has succeeded, at most twice. The getters read
 * cloudData; the SDK config's cleanApp flag overrides the visitor and login-way answers, and the
 * channel checks read the app-log link channel.
 */
package com.melbevia;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import game_sdk.packers.rocket_sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云控管理
 */
public class CloudConfigManager implements NetworkChangeReceiver.NetworkChangeListener {

    /**
     * Patch hook read by every PatchProxy check in this class; when a check reports no patch, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取云控数据
     */
    private RequestCloudData cloudData;

    /**
     * 云控数据是否加载成功
     */
    private boolean cloudDataLoaded = false;

    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * 当前重试次数
     */
    private static int retryCount = 0;
    /**
     * Login-way codes with the same values as the literals 3 and 4 that the login getters pass to
     * isLoginWayHidden.
     */
    private static final int TOUTIAO = 3;
    private static final int AWEME = 4;

    /**
     * 仓库实例
     */
    private CloudConfigRepository cloudConfigRepo;

    /**
     * 云控是否准备好
     */
    private boolean cloudReady = false;
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile CloudConfigManager instance;

    public static CloudConfigManager getInstance() {
        // When a patch is installed for this method, PatchProxy returns its result and the body
        // below is skipped; every method here that starts with such a check follows the same
        // pattern.
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], null, changeQuickRedirect, true, 4968);
        if (proxy.isSupported) {
            return (CloudConfigManager) proxy.result;
        }
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from building two managers.
        if (instance == null) {
            synchronized (CloudConfigManager.class) {
                if (instance == null) {
                    instance = new CloudConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * SdkCoreData must already hold an app context, because createDefaultCloudData reads string
     * resources from it. With a null context, NetworkStateManager stores the listener but
     * registers no broadcast receiver.
     */
    private CloudConfigManager() {
        NetworkStateManager.getInstance()
                .addListener(SdkCoreData.getInstance().getAppContext(), this);
        CloudApiService cloudApi = AppServiceManager.getInstance().getAccountService().getCloudApi();

        /**
         * 构建数据仓库
         */
        this.cloudConfigRepo = new CloudConfigRepository(new CloudRequestAdapter(cloudApi));

        // Any payload with data replaces cloudData, whatever its status, so an error that still
        // carries data updates the config. A null resource is ignored.
        Observer<Resource<RequestCloudData>> observer = resource -> {
            if (PatchProxy
                    .proxy(new Object[]{resource}, this, changeQuickRedirect, false, 4980)
                    .isSupported) {
                return;
            }
            if (resource == null) {
                return;
            }
            if (resource.data != null) {
                this.cloudData = resource.data;
            }
            // SUCCESS counts as loaded only when data is present, and ERROR clears the flag. Any
            // other status leaves the flag unchanged, which matters because onNetworkChanged stops
            // retrying once the flag is true.
            switch (resource.status) {
                case SUCCESS:
                    if (resource.data != null) {
                        this.cloudDataLoaded = true;
                        break;
                    } else {
                        this.cloudDataLoaded = false;
                        break;
                    }
                case ERROR:
                    this.cloudDataLoaded = false;
                    break;
            }
        };
        // The observer is never removed, so the repository's source stays active for the life of
        // the process.
        this.cloudConfigRepo.getCloudLiveData().observeForever(observer);


        // Initialize with default values
        this.cloudData = createDefaultCloudData();
    }

    /**
     * 创建默认配置
     *
     * @return RequestCloudData
     */
    private RequestCloudData createDefaultCloudData() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4969);
        if (proxy.isSupported) {
            return (RequestCloudData) proxy.result;
        }
        // Fields not set here keep whatever RequestCloudData's constructor gives them, so for
        // example hide_login_way and loginList start as that default.
        RequestCloudData requestCloudData = new RequestCloudData();
        requestCloudData.logoUrl = "";
        Context appContext = SdkCoreData.getInstance().getAppContext();
        requestCloudData.protocolUrl = appContext.getResources()
                .getString(R.string.gsdk_account_default_user_pro);
        requestCloudData.policyUrl = appContext.getResources()
                .getString(R.string.gsdk_account_default_private_pro);
        requestCloudData.little_helper = "false";
        requestCloudData.display_visitor = true;
        return requestCloudData;
    }

    /**
     * 刷新云控配置
     */
    public void refreshCloudData() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4970)
                .isSupported) {
            return;
        }
        // Each call starts a new request, even while one is still running; the repository then
        // follows only the newest request.
        this.cloudConfigRepo.triggerRefresh();
    }

    /**
     * 获取协议地址
     *
     * @return String
     */
    public String getProtocolUrl() {
        // No null check: it relies on the constructor having set cloudData, and on the observer
        // only ever assigning non-null data.
        return this.cloudData.protocolUrl;
    }

    /**
     * 获取隐私政策url
     *
     * @return String
     */
    public String getPolicyUrl() {
        return this.cloudData.policyUrl;
    }

    public boolean isProtocolChecked() {
        return this.cloudData.protocolCheck;
    }

    public String getLogoUrl() {
        return this.cloudData.logoUrl;
    }

    public int getIdentityType() {
        return this.cloudData.identityType;
    }

    public boolean isLittleHelperEnabled() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4971);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact string "true" enables the helper, so "TRUE" or null gives false.
        return "true".equals(this.cloudData.little_helper);
    }

    public boolean isDisplayVisitor() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4972);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A non-null config with cleanApp set hides the visitor option whatever the cloud data
        // says.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance()
                .getConfig().cleanApp) {
            return false;
        }
        return this.cloudData.display_visitor;
    }

    public boolean isToutiaoLoginShown() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4973);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With cleanApp set, the answer is true before the cloud data is consulted.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance()
                .getConfig().cleanApp) {
            return true;
        }
        // Returns whether code 3 is listed in hide_login_way, so a list of [3] yields true here.
        if (this.cloudData != null) {
            return isLoginWayHidden(3);
        }
        // 头条登录方式在屏蔽连接上相关渠道时屏蔽
        return checkKuaishouChannel();
    }

    public boolean isAwemeLoginShown() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4974);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance()
                .getConfig().cleanApp) {
            return true;
        }
        if (this.cloudData != null) {
            return isLoginWayHidden(4);
        }
        // 抖音登录方式在屏蔽连接上相关渠道时屏蔽
        return checkKuaishouChannel();
    }

    /**
     * 检查登录方式是否隐藏
     *
     * @param loginWay 登录方式，3表示头条；4表示抖音
     * @return boolean
     */
    private boolean isLoginWayHidden(int loginWay) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{new Integer(loginWay)}, this, changeQuickRedirect, false, 4975);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing or empty list hides nothing. Example: with hide_login_way = [4], loginWay 4
        // gives true and loginWay 3 gives false.
        if (this.cloudData == null || this.cloudData.hide_login_way == null
                || this.cloudData.hide_login_way.size() <= 0) {
            return false;
        }
        return this.cloudData.hide_login_way.contains(Integer.valueOf(loginWay));
    }

    public List<Integer> getLoginList() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4976);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns the stored list itself, not a copy, so a caller that edits it changes the cached
        // config.
        if (this.cloudData != null) {
            return this.cloudData.loginList;
        }
        return new ArrayList<>();
    }

    /**
     * 是否是快手渠道
     *
     * @return boolean
     */
    private boolean checkKuaishouChannel() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4977);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String pangoLinkChannel = AppLogContext.getInstance()
                .getPangoLinkChannel(SdkCoreData.getInstance().getAppContext());
        // Substring match: a channel "kuaishou_01" gives true, while an empty or null channel
        // gives false.
        if (TextUtils.isEmpty(pangoLinkChannel) || !pangoLinkChannel.contains("kuaishou")) {
            return false;
        }
        return true;
    }

    /**
     * Set only by callers; loading cloud data never changes this flag.
     */
    public void setCloudReady(boolean cloudReady) {
        this.cloudReady = cloudReady;
    }

    public boolean isCloudReady() {
        return this.cloudReady;
    }

    public String getOneKeyConf() {
        // Gives "" only when cloudData is null; otherwise the stored value is returned as is.
        if (this.cloudData != null) {
            return this.cloudData.oneKeyConf;
        }
        return "";
    }

    public boolean isKuaishouChannel() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4978);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String pangoLinkChannel = AppLogContext.getInstance()
                .getPangoLinkChannel(SdkCoreData.getInstance().getAppContext());
        if (TextUtils.isEmpty(pangoLinkChannel) || !pangoLinkChannel.contains("kuaishou")) {
            return false;
        }
        return true;
    }

    @Override
    /**
     * 监听网络变化
     */
    public void onNetworkChanged(boolean connected) {
        if (PatchProxy
                .proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 4979).isSupported) {
            return;
        }
        // The counter is static and never reset, so across the process at most two reconnects
        // trigger a refresh. Example: the first and second connected events while not loaded each
        // refresh, and the third is ignored. Disconnects never count.
        if (!connected || retryCount >= 2 || this.cloudDataLoaded) {
            return;
        }
        retryCount++;
        refreshCloudData();
    }
}
