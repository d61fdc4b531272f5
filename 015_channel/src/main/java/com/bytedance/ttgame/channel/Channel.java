/*
 * Connects a channel SDK client to the game's account, role, payment and exit calls. `init` sets
 * the lifecycle listener and login way, and `initOnHomeActivity` builds `gameSdk` and
 * `channelConfig` from the channel config, wiring the init, exit and account-invalid listeners.
 * Most later calls do nothing while `gameSdk` is null, so `initOnHomeActivity` must succeed first.
 * Login stores the channel uid and token, starts data collection, then passes a verification
 * request to `LoginManager`, which reports to the caller's callback. `pay` only records the
 * activity and pay info, and `payOnSuccess` hands them with the payment id to `BiliPayHandler`.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.data.sdk.domain.model.DataParamsModel;
import com.obratix.android.ObraTix;
import com.obratix.android.callbacklistener.AccountCallBackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.dc.DataCollect;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.BiliLifecycleListener;
import com.melbevia.LoginManager;
import com.melbevia.ChannelLoginRequest;
import com.melbevia.SdkEventLogger;
import com.melbevia.BiliPayHandler;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Channel extends BaseCnChannel<BiliInitConfig> {

    /**
     * Passed to every `PatchProxy.proxy` call in this class, including those inside the anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This key and the next are used both to read the login `Bundle` and to write the verification
     * JSON.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    /**
     * Assigned only in `initOnHomeActivity` together with `channelConfig`. A non-null `gameSdk`
     * therefore means `channelConfig` is set, which `enterGame` relies on.
     */
    private ObraTix gameSdk;
    private BiliInitConfig channelConfig;
    /**
     * Set on channel login success and read by `initVerifyParams`; both stay null until a login
     * succeeds.
     */
    private String userId;
    private String accessToken;
    /**
     * Static, so it is shared across instances. It holds the callback from the latest `exit` call,
     * and the SDK-level exit listener built in `initOnHomeActivity` prefers it over
     * `accountStatusChangeListener`.
     */
    private static IExitCallback exitCallback;
    /**
     * This field and the next are written by `pay` and read by `payOnSuccess`. A `payOnSuccess`
     * before any `pay` passes nulls to the handler.
     */
    private Activity activity;
    private RocketPayInfo rocketPayInfo;


    @Override
    public void init(final Context context, final InitCallback initCallback, final IService... services) {
        // When the patch hook reports the call as supported, this body is skipped. Every method
        // below repeats this check with its own id.
        if (PatchProxy.proxy(new Object[]{context, initCallback, services}, this, changeQuickRedirect, false, 3930).isSupported) {
            return;
        }
        // `config` and `mLifecycleCallback` are not declared here, so they are inherited fields,
        // read only after the base init has run.
        super.init(context, initCallback, services);
        mLifecycleCallback.setLifecycleListener(new BiliLifecycleListener());

        // The login way is set only when both the config and its config section are present.
        if (null != config && null != config.config) {
            GameSdkConfig.setLoginWay(config.config.channel);
        }
    }

    @Override
    public void initOnHomeActivity(final Context context) {


        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3931).isSupported) {
            return;
        }
        // Without the channel section of the config no client is created. The else branch clears
        // the init wrapper and reports the init error string.
        if (null != config && null != config.channel) {
            channelConfig = (BiliInitConfig) config.channel;

            // The context is cast to `Activity`, so it must be one; any other `Context` throws
            // `ClassCastException` here.
            gameSdk = ObraTix.initialize(false, (Activity) context,
                    channelConfig.merchant_id,
                    channelConfig.app_id,
                    channelConfig.server_id,
                    channelConfig.app_key,
                    new InitCallbackListener() {
                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3951).isSupported) {
                                return;
                            }
                            // This records enablePatch. initCallback is told of success here only
                            // when enableCache is already true; otherwise nothing is reported from
                            // this path.
                            if (initWraper != null) {
                                initWraper.enablePatch = true;
                                if (initWraper.enableCache && initCallback != null) {
                                    final InitResult initResult = new InitResult();
                                    initCallback.onSuccess(initResult);
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3952).isSupported) {
                                return;
                            }
                            // The wrapper is cleared before `initCallback` hears of the failure.
                            clearInitWraper();
                            initCallback.onFailed(context.getApplicationContext().getString(game_sdk.packers.rocket_sdk.R.string.gsdk_init_error));
                        }
                    },
                    () -> {
                        // In this lambda `this` is the `Channel` instance, not a listener object.
                        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3945).isSupported) {
                            return;
                        }
                        // If `exit` has been called, its stored callback is used. Otherwise the
                        // game is told through the account listener with `true`, and if neither
                        // exists only the data-collection stop runs.
                        if (exitCallback != null) {
                            exitCallback.onExit();
                        } else if (accountStatusChangeListener != null) {
                            accountStatusChangeListener.onExitGame(true);
                        }
                        //退出sdk的时候会主动调用活动页的stop方法来进行时长统计
                        DataCollect.getInstance().stop((Activity) context);
                    }
            );

            // When the channel reports the account as invalid, the game receives `onLogout`
            // through the inherited listener.
            gameSdk.setAccountListener(new AccountCallBackListener() {
                @Override
                public void onAccountInvalid() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3953).isSupported) {
                        return;
                    }
                    //强制退出登录回调
                    accountStatusChangeListener.onLogout();
                }
            });
        } else {
            clearInitWraper();
            initCallback.onFailed(context.getApplicationContext().getString(game_sdk.packers.rocket_sdk.R.string.gsdk_init_error));
        }
    }

    @Override
    public void login(final Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 3932).isSupported) {
            return;
        }
        // The base login runs before the channel login starts.
        super.login(context, callback);
        if (null != gameSdk) {
            gameSdk.login(new CallbackListener() {
                @Override
                public void onSuccess(final Bundle bundle) {
                    if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3954).isSupported) {
                        return;
                    }
                    userId = bundle.getString(KEY_UID);
                    accessToken = bundle.getString(KEY_ACCESS_TOKEN);
                    SdkEventLogger.logLoginChannelSuccess();
                    // Data collection starts with the channel uid and the config stored by
                    // `initOnHomeActivity`, before verification begins.
                    initDataSdk(context, channelConfig, userId);
                    final LoginManager verifyInterface = new LoginManager();
                    // The caller's callback is not called directly on success; `LoginManager`
                    // receives it along with the uid/token request and reports the result.
                    verifyInterface.login(initVerifyParams(), callback);
                }

                @Override
                public void onFailed(ObraTixError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3955).isSupported) {
                        return;
                    }
                    final UserInfoResult result = new UserInfoResult();
                    // `onFailed` always reports `-103`, with the channel's code and message folded
                    // into the text. For example, code 7 and message "x" give "channel code
                    // is:7，channel msg is:x".
                    result.code = -103;
                    String formatMsg = String.format("channel code is:" + error.getErrorCode()
                            + "，channel msg is:" + error.getErrorMessage());
                    result.message = formatMsg;
                    UserInfo userInfo = new UserInfo();
                    result.data = userInfo;
                    // The failure is logged before the callback is posted to the UI thread.
                    sendLoginFail(error);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3957).isSupported) {
                                return;
                            }
                            callback.onFailed(result);
                        }
                    });
                }

                @Override
                public void onError(ObraTixError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3956).isSupported) {
                        return;
                    }
                    final UserInfoResult result = new UserInfoResult();
                    // Unlike `onFailed`, `onError` passes the channel's own code and message
                    // through unchanged.
                    result.code = error.getErrorCode();
                    result.message = error.getErrorMessage();
                    UserInfo userInfo = new UserInfo();
                    result.data = userInfo;
                    sendLoginFail(error);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3958).isSupported) {
                                return;
                            }
                            callback.onFailed(result);
                        }
                    });
                }
            });
            // Runs as soon as the channel login has been started, not after its result arrives.
            RocketCn.getInstance().getComponent(ISecureService.class).reportNow("login");
        }
    }

    @Override
    public void switchLogin(final Activity activity, final ISwitchCallback<UserInfoResult> callback) {
    }


    @Override
    public void enterGame(final Activity activity, final CpUploadInfo uploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, uploadInfo}, this, changeQuickRedirect, false, 3933).isSupported) {
            return;
        }
        super.enterGame(activity, uploadInfo);
        if (null != gameSdk) {
            // The server id and name come from the channel config, and the role id and name come
            // from the game's upload info.
            gameSdk.notifyZone(channelConfig.server_id, channelConfig.serverName, uploadInfo.getRoleid(), uploadInfo.getRolename());
        }
    }

    @Override
    public void createNewRole(final Activity activity, final CpUploadInfo uploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, uploadInfo}, this, changeQuickRedirect, false, 3934).isSupported) {
            return;
        }
        super.createNewRole(activity, uploadInfo);
        if (null != gameSdk) {
            // Role name is passed first and role id second.
            gameSdk.createRole(uploadInfo.getRolename(), uploadInfo.getRoleid());
        }
    }

    @Override
    public void pay(final Activity activity, final RocketPayInfo rocketPayInfo, final IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, rocketPayInfo, callback}, this, changeQuickRedirect, false, 3935).isSupported) {
            return;
        }
        super.pay(activity, rocketPayInfo, callback);
        // No payment starts here; the activity and pay info are kept for `payOnSuccess`.
        this.activity = activity;
        this.rocketPayInfo = rocketPayInfo;
        SdkEventLogger.logPurchaseStart(rocketPayInfo);
    }

    @Override
    public void payOnSuccess(final String paymentId, final IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{paymentId, callback}, this, changeQuickRedirect, false, 3936).isSupported) {
            return;
        }
        final BiliPayHandler payImpl = new BiliPayHandler();
        // A new handler is created per call and given the activity and pay info stored by the most
        // recent `pay`.
        payImpl.pay(activity, paymentId, gameSdk, rocketPayInfo, callback);
    }

    /**
     * The verification params carry the channel id from config.config.channel and JSON such as
     * {"uid":12345,"access_token":"..."}.
     */
    private ChannelLoginRequest initVerifyParams() {
        // When the patch handles the call, its result is returned as the request.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3937);
        if (proxyResult.isSupported) {
            return (ChannelLoginRequest) proxyResult.result;
        }
        final ChannelLoginRequest channelParams = new ChannelLoginRequest();
        // Unlike `init`, there is no null check on `config` or `config.config` here.
        channelParams.setChannelId(config.config.channel);
        final JSONObject jsonObj = new JSONObject();

        try {
            // The channel uid goes out as a JSON number, so userId must parse as an int. A null or
            // non-numeric uid makes parseInt throw NumberFormatException, which the catch below
            // also handles.
            jsonObj.put(KEY_UID, Integer.parseInt(userId));
            jsonObj.put(KEY_ACCESS_TOKEN, accessToken);
        } catch (final JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // When a put fails, only the fields added before the failure are sent. A uid of "abc"
        // throws before any put, so the data becomes "{}".
        channelParams.setData(jsonObj.toString());
        return channelParams;
    }

    @Override
    public void logout(final Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 3938).isSupported) {
            return;
        }
        // The channel logout runs only after the base logout succeeds. A base failure goes
        // straight to the caller's `onFailed`.
        super.logout(context, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(final UserInfoResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3959).isSupported) {
                    return;
                }
                channelLogout(context, result, callback);
            }

            @Override
            public void onFailed(final UserInfoResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3960).isSupported) {
                    return;
                }
                callback.onFailed(result);
            }
        });
    }

    @Override
    public void exit(final Context context, final IExitCallback callback) {

        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 3939).isSupported) {
            return;
        }
        // The callback is stored before the null check. Even without a client, the SDK-level exit
        // listener from `initOnHomeActivity` will later use it.
        exitCallback = callback;
        if (null != gameSdk) {

            gameSdk.exit(
                    new ExitCallbackListener() {
                        @Override
                        public void onExit() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3963).isSupported) {
                                return;
                            }
                            //退出sdk的时候会主动调用活动页的stop方法来进行时长统计
                            DataCollect.getInstance().stop((Activity) context);
                            // Data collection is stopped before the game's exit callback runs.
                            callback.onExit();
                        }
                    }
            );
        }

    }

    private void sendLoginFail(final ObraTixError error) {

        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3940).isSupported) {
            return;
        }
        // With a null error the map stays empty, and "{}" is logged.
        final JSONObject map = new JSONObject();
        if (error != null) {
            int code = error.getErrorCode();
            String message = error.getErrorMessage();

            try {
                map.put("error_code", code);
                map.put("error_msg", message);
            } catch (final JSONException e) {
                e.printStackTrace();
            }


        }
        // The logged code is always "-103", even on the `onError` path where the caller receives
        // the channel's own code.
        SdkEventLogger.logLoginChannelFailByCode("-103", map.toString());
    }

    private void channelLogout(final Activity context, final UserInfoResult userInfoResult, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, userInfoResult, callback}, this, changeQuickRedirect, false, 3941).isSupported) {
            return;
        }
        if (null != gameSdk) {
            gameSdk.logout(new CallbackListener() {
                @Override
                public void onSuccess(final Bundle bundle) {
                    if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3964).isSupported) {
                        return;
                    }
                    // The caller is told of success first, then data collection is stopped for
                    // this activity.
                    callback.onSuccess(userInfoResult);
                    DataCollect.getInstance().stop(context);
                }

                @Override
                public void onFailed(ObraTixError obraTixError) {
                    if (PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 3965).isSupported) {
                        return;
                    }
                    logoutError(obraTixError, callback);
                }

                @Override
                public void onError(ObraTixError obraTixError) {
                    if (PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 3966).isSupported) {
                        return;
                    }
                    logoutError(obraTixError, callback);
                }
            });
        } else {
            // Without a client, logout fails at once with code -1 and "logout fail".
            final UserInfoResult failResult = new UserInfoResult();
            UserInfo userInfo = new UserInfo();
            failResult.data = userInfo;
            failResult.code = -1;
            failResult.message = "logout fail";
            callback.onFailed(failResult);
        }

    }

    private void logoutError(final ObraTixError error, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{error, callback}, this, changeQuickRedirect, false, 3942).isSupported) {
            return;
        }
        final UserInfoResult result = new UserInfoResult();
        // These defaults are used only when the channel gives no error object.
        int code = -1;
        String msg = "logout fail";
        if (error != null) {
            code = error.getErrorCode();
            msg = error.getErrorMessage();
        }
        result.code = code;
        result.message = msg;
        result.data = new UserInfo();
        callback.onFailed(result);
    }

    private void initDataSdk(final Activity activity, final BiliInitConfig config, final String userId) {

        if (PatchProxy.proxy(new Object[]{activity, config, userId}, this, changeQuickRedirect, false, 3943).isSupported) {
            return;
        }
        final DataParamsModel dataParamsModel = new DataParamsModel();
        // With a null config only a debug line is logged, and data collection is not initialised.
        if (config != null) {
            dataParamsModel.setMerchant_id(config.merchant_id);
            dataParamsModel.setApp_id(config.app_id);
            dataParamsModel.setServer_id(config.server_id);
            dataParamsModel.setUid(userId);
            DataCollect.getInstance().dCInit(activity, dataParamsModel, config.app_key,
                    new com.obratix.android.dc.ExitCallbackListener() {
                        @Override
                        public void onExit() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3967).isSupported) {
                                return;
                            }
                            Timber.tag("bilibili").d("start to onExit in datasdk");
                            // The game is told of the exit only when a listener exists; without
                            // one, the stop call is skipped as well.
                            if (accountStatusChangeListener != null) {
                                Timber.tag("bilibili").d("send to onExit to game");
                                //退出sdk的时候会主动调用活动页的stop方法来进行时长统计
                                DataCollect.getInstance().stop(activity);
                                accountStatusChangeListener.onExitGame(true);
                            }
                        }
                    });
        } else {
            Timber.tag("bilibili").d("channelConfig is null");
        }

    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 3944).isSupported) {
            return;
        }
        // Real-name verification always reports verified, without asking the channel SDK.
        final RealVerifyInfo realVerifyInfo = new RealVerifyInfo();
        realVerifyInfo.setVerify(true);
        listener.onResponse(realVerifyInfo);
    }
}
