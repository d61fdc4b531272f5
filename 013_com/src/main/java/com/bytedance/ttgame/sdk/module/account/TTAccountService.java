/*
 * Implements the account service. Login, switch, bind and connect flows start a screen and keep
 * the caller's callback in a field for that flow, while history, auto and last-account logins go
 * straight to request helpers. onEvent receives LoginStatusEvent objects posted on the default
 * EventBus. It first tells every registered login listener, then answers and clears the pending
 * callback that matches the event type. init must run first: it registers this object on the bus
 * and copies platform login settings into static config. In the main process it also starts the
 * underlying SDK and a device-config listener that triggers the one-time launch hook.
 */
package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.melbevia.PreferenceUtils;
import com.melbevia.LoginKeys;
import com.melbevia.AccountLoginManager;
import com.melbevia.AccountRequest;
import com.melbevia.LastAccountManager;
import com.melbevia.HttpHeaderUpdater;
import com.melbevia.SdkInitializer;
import com.melbevia.SdkConfigBuilder;
import com.melbevia.MonitorCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 帐户服务接口的实现
 */
@Keep
public class TTAccountService implements ITTAccountService {
    /**
     * Listeners are held weakly, so registering one does not keep it alive; the caller must keep
     * its own strong reference or the listener silently stops hearing logins. Cleared references
     * stay in the list and are skipped when notifying.
     */
    private List<WeakReference<ILoginStatusListener>> mLoginListenersRef = new ArrayList<>();

    /**
     * There is one pending callback per flow. Each is set when its screen is launched and reset to
     * null by onEvent after a matching event, so if a flow is started again before its result,
     * only the latest callback is answered.
     */
    ICallback<TTUserInfoResult> openPanelCallback;
    ICallback<TTUserInfoResult> openPanelWithOutUICallback;
    ICallback<TTUserInfoResult> openSwitchCallback;
    ICallback<TTUserInfoResult> openBindCallback;
    private ICallback<TTUserInfoResult> authBindWithUICallback;
    private ICallback<TTUserInfoResult> connectCallback;

    /**
     * Static, so each init call replaces it; it is built in every process but only registered with
     * DeviceRegisterManager in the main process.
     */
    private static DeviceRegisterManager.OnDeviceConfigUpdateListener onDeviceConfigUpdateListener;

    /**
     * Guards tryUpdate so onAppLaunch runs once per loaded class, however many device or config
     * notifications arrive.
     */
    private static boolean appLaunch = false;

    /**
     * Synchronized on the class so two notifications arriving together cannot both see false and
     * call onAppLaunch twice.
     */
    public static synchronized void tryUpdate(){
        if (!appLaunch) {
            SdkInitializer.onAppLaunch();
            appLaunch = true;
        }
    }

    @Override
    public void init(TTAccountConfig config) {
        // The isRegistered check lets init run more than once without a duplicate registration of
        // the same subscriber, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each of the three notifications calls tryUpdate only when it carries news: a non-empty
        // device id, a remote config that changed, or a local load flagged for notification.
        onDeviceConfigUpdateListener = new DeviceRegisterManager.OnDeviceConfigUpdateListener() {
            @Override
            public void onDeviceRegistrationInfoChanged(String deviceId, String installId) {
                if (!TextUtils.isEmpty(deviceId)) {
                    tryUpdate();
                }
            }

            @Override
            public void onRemoteConfigUpdate(boolean hasUpdate, boolean local) {
                if (hasUpdate) {
                    tryUpdate();
                }
            }

            @Override
            public void onDidLoadLocally(boolean notifyUpdate) {
                if (notifyUpdate) {
                    tryUpdate();
                }
            }
        };
        // With a null config the static platform fields keep whatever values they already hold.
        if (null != config) {
            LoginKeys.PlatformConfig.sGoogleAppId = config.getGoogleAppId();
            LoginKeys.PlatformConfig.sLineChannelId = config.getLineChannelId();
            LoginKeys.PlatformConfig.facebookPlatFormId = config.getFacebookPlatFormId();
            LoginKeys.PlatformConfig.linePlatFormId = config.getLinePlatFormId();
            LoginKeys.PlatformConfig.googlePlatFormId = config.getGooglePlatFormId();
            LoginKeys.PlatformConfig.twitterPlatFormId = config.getTwitterPlatFormId();
            LoginKeys.PlatformConfig.sTwitterKey = config.getTwitterKey();
            LoginKeys.PlatformConfig.sTwitterSecret = config.getTwitterSecret();
            LoginKeys.PlatformConfig.sort = config.getSort();
            LoginKeys.PlatformConfig.kakaoTalkPlatFormId = config.getKakaoPlatFormId();
            LoginKeys.PlatformConfig.vkPlatFormId = config.getVkPlatFormId();
        }
        // The SDK and the device listener are set up only in the main process; other processes
        // just register on the bus and copy config.
        if (ProcessUtils.isInMainProcess(SdkCoreData.getInstance().getAppContext())) {
            // Duration metrics reported by the SDK are forwarded to MonitorManager through the
            // callback below.
            SdkConfigBuilder sdkConfigBuilder = new SdkConfigBuilder().setUpdateInterval(600000L)
                    .setTokenSign(true).addHost("sdkhost.example").setBeatHost("https://beat.sdkhost.example/")
                    .setMonitor(new MonitorCallback() {
                        @Override
                        public void monitorDuration(String service, JSONObject metrics, JSONObject extra) {
                            MonitorManager.INSTANCE.monitorDuration(service, metrics, extra);
                        }
                    });
            SdkInitializer.initialize(SdkCoreData.getInstance().getAppContext(), sdkConfigBuilder);
            DeviceRegisterManager.addOnDeviceConfigUpdateListener(onDeviceConfigUpdateListener);
            // When a server device id is already known, the launch hook runs now instead of
            // waiting for a listener notification; the appLaunch flag stops a later notification
            // from repeating it.
            if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId()))
                tryUpdate();
        }
    }


    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // The callback is stored after startActivity and is answered by a type 1 event in onEvent.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        openPanelCallback = callback;
    }

    @Override
    public void realNameVerify(Context context, int requirement, ICallback<TTUserInfoResult> callback) {

    }

    @Override
    public void openUserCenter(Context context, ICallback<TTUserInfoResult> callback) {

    }

    @Override
    public boolean isLogin() {
        // A user record whose id is 0 counts as logged out, the same as no record at all.
        TTUserInfo result = AccountLoginManager.getInstance().getTTUserInfo();
        if (null != result && 0 != result.getUserId()) {
            return true;
        }
        return false;
    }

    @Override
    public TTUserInfo getUserInfo() {
        return AccountLoginManager.getInstance().getTTUserInfo();
    }


    @Override
    public void setPhoneLoginPassword(Context context) {

    }

    @Override
    public void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // The result of the switch screen reaches this callback through a type 2 event.
        openSwitchCallback = callback;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_switch", true);
        context.startActivity(intent);
    }


    @Override
    public void registerLoginCallback(ILoginStatusListener callback) {
        // Null listeners are ignored; the same listener registered twice is stored twice and
        // notified twice per event.
        if (null == callback) {
            return;
        }

        // Recreates the list if the field has become null.
        if (null == mLoginListenersRef) {
            mLoginListenersRef = new ArrayList<>();
        }
        mLoginListenersRef.add(new WeakReference<>(callback));
    }

    @Override
    public void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // Answered by a type 3 event.
        openBindCallback = callback;
        Intent intent = new Intent(context, AccountManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loginWithoutUI(Context context, int authType, ICallback<TTUserInfoResult> callback) {
        // Answered by a type 6 event; the two extras pass the no-UI flag and the requested auth
        // type.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", authType);
        context.startActivity(intent);
        openPanelWithOutUICallback = callback;
    }

    @Override
    public void getHistoryAccounts(ICallback<List<UserInfoData>> tiCallback) {
        new AccountRequest().getAccountList(tiCallback);
    }

    @Override
    public void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> tiCallback) {
        new AccountRequest().deleteAccount(userInfoData, tiCallback);
    }

    @Override
    public void switchAccountWithoutUI(UserInfoData userInfoData, ICallback<TTUserInfoResult> callback) {
        // The current user is cleared and the custom headers are reset with a 0 id and an empty
        // string before the request, so isLogin returns false from here until a new user is
        // stored.
        AccountLoginManager.getInstance().setTTUserInfo(null);
        HttpHeaderUpdater.updateCustomHeaders(0L, "");
        new AccountRequest().switchAccount(userInfoData, callback);
    }

    @Override
    public boolean isAutoLogin() {
        // Without an app context there is nothing to read, so auto login is reported as off;
        // otherwise the stored is_auto_login flag is returned, false when never written.
        if (SdkCoreData.getInstance().getAppContext() != null) {
            return PreferenceUtils.getSharedPreferences("is_auto_login", SdkCoreData.getInstance().getAppContext(), false);
        }
        return false;
    }

    @Override
    public void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback) {
        new AccountRequest().autoLoginWithoutUI(callback);
    }

    @Override
    public void authBindWithoutUI(Context context, int authType, ICallback<TTUserInfoResult> callback) {
        // Answered by a type 7 event.
        authBindWithUICallback = callback;
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", authType);
        context.startActivity(intent);
    }

    @Override
    public void lastAccountLogin(ICallback<TTUserInfoResult> callback) {
        LastAccountManager.getInstance().lasterAccountLogin(callback);
    }

    @Override
    public void connectAccount(Activity context, int type, ICallback<TTUserInfoResult> callback) {
        // Answered by a type 8 event; the extras carry the connect flag and the requested auth
        // type.
        connectCallback = callback;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_connect_account", true);
        intent.putExtra("connect_auth_type", type);
        context.startActivity(intent);
    }

    /**
     * EventBus calls this for each posted LoginStatusEvent once init has registered the object;
     * with no threadMode given it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        if (null == event) {
            return;
        }
        // Listeners hear every event, success or failure and of any type, before the flow callback
        // is handled.
        notifyLogined(event.getUserInfo());
        // each event type answers the callback of the flow that started it
        switch (event.getEventType()) {
            // Success needs a non-null result, non-null data and code 0; for example, code 0 with
            // null data goes to onFailed. A type whose callback is null returns early, and types
            // other than 1, 2, 3, 6, 7 and 8 reach only the listeners.
            case 1:
                if (openPanelCallback == null) return;
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().code == 0) {
                    openPanelCallback.onSuccess(event.getUserInfo());
                } else {
                    openPanelCallback.onFailed(event.getUserInfo());
                }
                // Cleared after answering so a later event of the same type is ignored until the
                // flow is started again.
                openPanelCallback = null;
                break;
            case 2:
                if (openSwitchCallback == null) return;
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().code == 0) {
                    openSwitchCallback.onSuccess(event.getUserInfo());
                } else {
                    openSwitchCallback.onFailed(event.getUserInfo());
                }
                openSwitchCallback = null;
                break;
            case 3:
                if (openBindCallback == null) return;
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().code == 0) {
                    openBindCallback.onSuccess(event.getUserInfo());
                } else {
                    openBindCallback.onFailed(event.getUserInfo());
                }
                openBindCallback = null;
                break;
            case 6:
                if (openPanelWithOutUICallback == null) return;
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().code == 0) {
                    openPanelWithOutUICallback.onSuccess(event.getUserInfo());
                } else {
                    openPanelWithOutUICallback.onFailed(event.getUserInfo());
                }
                openPanelWithOutUICallback = null;
                break;
            case 7:
                if (authBindWithUICallback == null) return;
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().code == 0) {
                    authBindWithUICallback.onSuccess(event.getUserInfo());
                } else {
                    authBindWithUICallback.onFailed(event.getUserInfo());
                }
                authBindWithUICallback = null;
                break;
            case 8:
                if (connectCallback == null) return;
                if (event.getUserInfo() != null && event.getUserInfo().data != null && event.getUserInfo().code == 0) {
                    connectCallback.onSuccess(event.getUserInfo());
                } else {
                    connectCallback.onFailed(event.getUserInfo());
                }
                connectCallback = null;
                break;
        }
    }

    private void notifyLogined(TTUserInfoResult result) {
        if (null != mLoginListenersRef && mLoginListenersRef.size() > 0) {
            // Walks the list by index and skips entries whose listener has been collected.
            for (int i = 0; i < mLoginListenersRef.size(); i++) {
                WeakReference<ILoginStatusListener> callbackRef = mLoginListenersRef.get(i);
                if (null != callbackRef) {
                    ILoginStatusListener callback = callbackRef.get();
                    if (null != callback) {
                        try {
                            // The first argument is always null here; an exception from one
                            // listener is printed and the loop moves on to the next.
                            callback.onLogin(null, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
