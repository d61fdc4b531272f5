/*
 * Adapts a game SDK channel to a vendor login, pay and quit-notice SDK. init reads the channel and
 * vendor config, records the channel id as the login way, keeps the app id and public key in
 * static fields and builds a Retrofit client. initOnHomeActivity then starts the pay SDK with that
 * app id. The first login asks the server for a signing value, Base64-decodes it, creates the
 * login and pay delegates from it and continues the login. Later logins reuse the stored value.
 * pay and payOnSuccess use the pay delegate, so they depend on a login that has already fetched
 * the signing value.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.SamsungSignInfo;
import com.bytedance.ttgame.channel.account.api.SamsungLoginApi;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeQuitCallback;
import com.melbevia.Base64Utils;
import com.melbevia.LoginEventLogger;
import com.melbevia.LoginToastHelper;
import com.melbevia.SamsungLogin;
import com.melbevia.SamsungPayHandler;
import com.melbevia.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import game_sdk.packers.rocket_sdk.R;
import timber.log.Timber;

public class Channel extends BaseCnChannel<SamsungSdkConfig> {

    /**
     * Patch hook that every PatchProxy.proxy call in this class checks; when a patch reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, like the two fields below, so the values outlive this instance and are shared by
     * every Channel; set in init from the vendor config.
     */
    private static String appId;
    /**
     * Decoded signing value. Null means it has not been fetched yet, and login uses that to decide
     * whether to call the server.
     */
    private static String signParamValue;
    private static String publicKey;
    /**
     * Both delegates stay null until the signing request succeeds, because they are built inside
     * its response callback.
     */
    private SamsungLogin loginDelegate;
    private SamsungPayHandler payDelegate;
    private boolean isInitSuccess;
    private SamsungSdkConfig mSamsungSdkConfig;
    private IRetrofit retrofit;

    /**
     * Channel id from the channel config; used as the login way, as the delegates' constructor
     * argument and as the channel_id request parameter.
     */
    private String channel_id;

    @Override
    public void init(final Context context, final InitCallback callback, IService... service) {
        if (PatchProxy.proxy(new Object[]{context, callback, service}, this, changeQuickRedirect, false, 3927).isSupported) {
            return;
        }
        // The config and initWraper fields read below are inherited from the base class.
        super.init(context, callback, service);
        // The channel id is stored as the global login way so that initOnHomeActivity can pass it
        // on to the pay SDK.
        if (config.channelConfig != null) {
            channel_id = config.channelConfig.channel;
            GameSdkConfig.setLoginWay(channel_id);
        }
        if (config.sdkConfig != null) {
            // Narrows the generic sdkConfig to the vendor type; without a vendor config, appId and
            // publicKey keep whatever values they already had.
            mSamsungSdkConfig = (SamsungSdkConfig) config.sdkConfig;
        }
        // This client serves only the signing-parameter request in getSamsungSignParams; login
        // skips that request if the client is null.
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://gamesdk.example/");
        if (null != mSamsungSdkConfig) {
            appId = mSamsungSdkConfig.getAppId();
            publicKey = mSamsungSdkConfig.getPublickey();
            initWraper.samsungInitialized = true;
            // Success is reported here only if the base init has already finished and a callback
            // was stored; otherwise nothing is signalled from this method.
            if (initWraper != null && initWraper.initialized && initCallback != null) {
                InitResult result = new InitResult();
                initCallback.onSuccess(result);
            }
        }
    }

    @Override
    public void initOnHomeActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3928).isSupported) {
            return;
        }
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so any other value, or a missing channel
        // config, falls back to landscape.
        int screenOrientation = 0;
        // The match is case-sensitive for "sensorLandscape", but "Portrait" matches because it is
        // lowercased first. The orientation string must be non-null whenever channelConfig is set.
        if (config.channelConfig != null && config.channelConfig.screenOrientation.equals("sensorLandscape")) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if (config.channelConfig != null && config.channelConfig.screenOrientation.toLowerCase().equals("portrait")) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // The context must be an Activity, or the cast throws. init must already have run so that
        // appId and the login way are set.
        IAppPay.init((Activity) context, screenOrientation, appId, GameSdkConfig.getLoginWay());
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 3929).isSupported) {
            return;
        }
        // A null activity returns silently and the callback is never called.
        if (null == activity) {
            return;
        }
        // Login goes on if either flag is set. Otherwise the user sees a wait toast and the
        // callback is not called.
        if (!isInitSuccess && !initWraper.initialized) {
            LoginToastHelper.showToast(activity, activity.getString(R.string.samsung_wait_login));
            return;
        }
        super.login(activity, callback);

        // The sign parameters are fetched once; later logins reuse them
        if (signParamValue == null) {
            // Runs asynchronously. On success the response callback finishes the login with this
            // same activity and callback; on failure it only shows a toast.
            getSamsungSignParams(retrofit, activity, callback);
        } else {
            loginDelegate.login(activity, callback);
        }
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {

    }

    @Override
    public void realNameVerify(final Activity activity, int source, IAccountCallback<UserInfoResult> callback) {

    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 3934).isSupported) {
            return;
        }
        // A call made while logged out only logs an error; the listener gets no callback.
        if (!isLogin()) {
            Timber.tag("gsdk_samsung_isVerifyV2").e("user not login, cannot check realName info", new Object[0]);
            return;
        }
        // A null listener gets nothing, and a null activity with a listener gets onFail.
        if (callback == null || activity == null) {
            if (callback != null) {
                callback.onFail();
            }
        } else {
            // A logged-in user is reported as verified without any check against the vendor SDK.
            RealVerifyInfo realVerifyInfo = new RealVerifyInfo();
            realVerifyInfo.setVerify(true);
            callback.onResponse(realVerifyInfo);
        }
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false, 3930).isSupported) {
            return;
        }
        super.pay(activity, payInfo, callback);
        // The purchase-start event is logged before the pay delegate gets the activity and order
        // details. payDelegate exists only once a login has fetched the signing value.
        LoginEventLogger.logStartPurchase(payInfo);
        payDelegate.setActivity(activity);
        payDelegate.setPayInfo(payInfo);
    }

    @Override
    public void payOnSuccess(String orderId, IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{orderId, callback}, this, changeQuickRedirect, false, 3931).isSupported) {
            return;
        }
        // The order id and callback go to the pay delegate, which uses the activity and pay info
        // stored by pay.
        payDelegate.payOnSuccess(orderId, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void exit(Context context, final IExitCallback exitCallback) {
        if (PatchProxy.proxy(new Object[]{context, exitCallback}, this, changeQuickRedirect, false, 3932).isSupported) {
            return;
        }
        // The context is cast to Activity for the vendor quit notice. The game's exit callback is
        // invoked only from the notice's result.
        SamsungNoticeSdk.showQuitNotice((Activity) context, new SamsungNoticeQuitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void noticeQuitCallBack(int code, String s) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), s}, this, changeQuickRedirect, false, 3935).isSupported) {
                    return;
                }
                // Only code 2 calls exitCallback.onExit. Code 1, code -2 and any other code are
                // just logged, so the game keeps running.
                switch (code) {
                    case 1:
                        Timber.tag("gsdk_samsung_exit").d("取消弹窗", new Object[0]);
                        break;
                    case 2:
                        Timber.tag("gsdk_samsung_exit").d("真正退出", new Object[0]);
                        exitCallback.onExit();
                        break;
                    case -2:
                        Timber.tag("gsdk_samsung_exit").d("参数错误", new Object[0]);
                        break;
                    default:
                        Timber.tag("gsdk_samsung_exit").d("其他情况", new Object[0]);
                        break;
                }
            }
        });

    }

    private void getSamsungSignParams(IRetrofit retrofit, final Activity activity, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{retrofit, activity, callback}, this, changeQuickRedirect, false, 3933).isSupported) {
            return;
        }
        // With no Retrofit client this returns with no toast and no callback, so the pending login
        // never completes.
        if (retrofit == null) {
            return;
        }
        SamsungLoginApi samsungLoginApi = retrofit.create(SamsungLoginApi.class);
        Map<String, String> params = new HashMap<>();
        // appId and channel_id come from init; the package name is read from the app context held
        // by SdkCoreData.
        params.put("channel_app_id", appId);
        params.put("package_name", SdkCoreData.getInstance().getAppContext().getPackageName());
        params.put("channel_id", channel_id);
        Call<SamsungSignInfo> samsungSignInfoCall = samsungLoginApi.loginParmas(true, params);
        samsungSignInfoCall.enqueue(new Callback<SamsungSignInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<SamsungSignInfo> call, SsResponse<SamsungSignInfo> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 3936).isSupported) {
                    return;
                }
                SamsungSignInfo body = response.body();
                // A response counts as success only when it has a body whose code is 0. A null
                // body or any other code takes the failure branch.
                if (body != null && body.getCode() == 0) {
                    Timber.tag("gsdk_samsung_init").i("获取登陆、支付签名秘钥成功", new Object[0]);
                    // Stored in the static field, so later logins in the process skip this request
                    // and call the login delegate directly.
                    signParamValue = Base64Utils.decodeBase64(body.getData());
                    // Both delegates get the same signing value. The login delegate also gets the
                    // app id, and the pay delegate gets the public key.
                    loginDelegate = new SamsungLogin(channel_id);
                    payDelegate = new SamsungPayHandler(channel_id);
                    loginDelegate.setSignParamValue(signParamValue);
                    loginDelegate.setAppId(appId);
                    payDelegate.setSignParamValue(signParamValue);
                    payDelegate.setPublicKey(publicKey);
                    // The login started by the caller continues now, with the activity and
                    // callback it was first given.
                    loginDelegate.login(activity, callback);
                } else {
                    // signParamValue stays null, so the next login repeats the request. The
                    // caller's callback gets no result here.
                    Timber.tag("gsdk_samsung_init").i("获取登陆、支付签名秘钥失败", new Object[0]);
                    ToastHelper.showToast(SdkCoreData.getInstance().getAppContext(),
                            SdkCoreData.getInstance().getAppContext().getString(R.string.samsung_init_sign_fail));
                }
            }

            @Override
            public void onFailure(Call<SamsungSignInfo> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 3937).isSupported) {
                    return;
                }
                // Network failures are handled like a bad response: a toast, no callback, and a
                // retry on the next login.
                Timber.tag("gsdk_samsung_init").i("获取登陆、支付签名秘钥失败，网络问题", new Object[0]);
                ToastHelper.showToast(SdkCoreData.getInstance().getAppContext(),
                        SdkCoreData.getInstance().getAppContext().getString(R.string.samsung_init_sign_fail));
            }
        });
    }

}
