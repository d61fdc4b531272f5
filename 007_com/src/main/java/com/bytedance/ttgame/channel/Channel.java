/*
 * Connects the base channel to the Coolcloud account SDK and the CoolpayApi payment SDK for login,
 * account switching, logout, payment and real-name checks. `initOnHomeActivity` must run first: it
 * reads `appId`, `screenOrientation` and the `Coolcloud` client from config, and later calls
 * depend on them. Payment takes two steps. `pay` stores the activity, the pay info and a fresh
 * `CoolpayApi`, then `payOnSuccess` builds a `PayRequest` from that stored state. Activity results
 * come back through `onActivityResultForCurrent`, which sends them to the payment API, the
 * real-name dialog handling or the game-assist setup.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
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
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.provider.LocalComplexProvider;
import com.coolcloud.uac.android.api.view.RnaDialogActivity;
import com.coolcloud.uac.android.common.provider.TKTEntity;
import com.coolcloud.uac.android.common.util.KVUtils;
import com.coolcloud.uac.android.common.ws.BasicWsApi;
import com.coolcloud.uac.android.common.ws.WsApi;
import com.coolcloud.uac.android.gameassistplug.GameAssistApi;
import com.coolcloud.uac.android.gameassistplug.GameAssistConfig;
import com.melbevia.GameAssistLifecycle;
import com.melbevia.CoolcloudLogin;
import com.melbevia.RealNameNoticeSender;
import com.melbevia.PayHelper;
import com.melbevia.PayRequest;
import com.melbevia.OrientationHelper;
import com.melbevia.IdentityHelper;
import com.yulong.android.paysdk.api.CoolpayApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument is the class that `config.initConfig` is cast to throughout.
 */
public class Channel extends BaseCnChannel<CoolpadInitConfig> {
    public static final String CHANNEL_ID = "coolpad";
    /**
     * Package-visible request code; when an activity result returns with it, the overlay
     * permission is checked and the game assist is set up.
     */
    static final int REQUEST_CODE = 124;
    /**
     * Used both to start `RnaDialogActivity` and to pick out its result in
     * `onActivityResultForCurrent`.
     */
    private static final int RNA_REQUEST = 2;
    private Coolcloud coolcloud;
    /**
     * Kept from the last `realNameVerify` call until the dialog result arrives; a later call
     * replaces it.
     */
    private IAccountCallback<UserInfoResult> realNameCallback;
    private CoolpayApi coolpayApi;
    private GameAssistApi mGameAssistApi;
    private String appId;
    private GameAssistLifecycle coolpadLifecycle;
    /**
     * The home activity, reused by `initGameAssist` once the overlay permission result comes back.
     */
    private Activity loginActivity;
    private RocketPayInfo rocketPayInfo;
    private Activity payActivity;
    private GameAssistConfig assistConfig;
    /**
     * Comes from the channel config and is passed to login, account switching, payment and the
     * real-name dialog.
     */
    private String screenOrientation;


    @Override
    public void init(Context context, InitCallback callback, IService... services) {
        super.init(context, callback, services);
        // The login way is set only when channel config is present; otherwise this adds nothing to
        // the base init.
        if (config != null && config.channelConfig != null) {
            GameSdkConfig.setLoginWay(config.channelConfig.channel);
        }

    }

    @Override
    public void initOnHomeActivity(Context context) {
        super.initOnHomeActivity(context);
        // The context must be an `Activity`; the cast runs before the try, so a failure here does
        // not reach `initCallback`.
        this.loginActivity = (Activity) context;
        try {
            if (config != null && config.initConfig != null && config.channelConfig != null) {
                screenOrientation = config.channelConfig.screenOrientation;
                CoolpadInitConfig coolpadInitConfig = (CoolpadInitConfig) config.initConfig;
                if (coolpadInitConfig != null) {
                    this.appId = coolpadInitConfig.appId;
                    coolcloud = Coolcloud.get(context, appId);
                    // The channel-ready flag is set only when a callback exists.
                    if (initCallback != null) {
                        initWraper.channelInitialized = true;
                        // Success is reported here only if the SDK side has already finished;
                        // otherwise no callback is sent from this method.
                        if (initWraper.sdkInitialized && initCallback != null) {
                            initCallback.onSuccess(new InitResult());
                        }
                    }
                }
                // Registered whenever both configs are present, even when the cast init config is
                // null and `coolcloud` stays unset.
                this.coolpadLifecycle = new GameAssistLifecycle(Channel.this);
                mLifecycleCallback.register(coolpadLifecycle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (initCallback != null) {
                initCallback.onFailed(e.getMessage());
                clearInitWraper();
            }
        }
    }

    @Override
    public void realNameVerify(Activity activity, int entranceType, IAccountCallback<UserInfoResult> callback) {
        super.realNameVerify(activity, entranceType, callback);
        this.realNameCallback = callback;
        // With an empty `appId` no dialog opens, and the stored callback is not called from this
        // method.
        if (!TextUtils.isEmpty(appId)) {
            TKTEntity TKTEntity = LocalComplexProvider.get(activity).getTKT(appId);
            Intent intent = new Intent(activity, RnaDialogActivity.class);
            KVUtils.put(intent, "screenOrientation", OrientationHelper.toOrientationValue(screenOrientation));
            // `tkt` and `uid` are added only when a local ticket exists for this `appId`.
            if (TKTEntity != null) {
                KVUtils.put(intent, "tkt", TKTEntity.getTKT());
                KVUtils.put(intent, "uid", TKTEntity.getUID());
            }
            activity.startActivityForResult(intent, RNA_REQUEST);
        }
    }

    @Override
    public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> callback) {
        super.pay(activity, rocketPayInfo, callback);
        // A new API is created on each pay call and replaces the previous one, so later activity
        // results go to the latest instance.
        coolpayApi = CoolpayApi.createCoolpayApi(activity, appId);
        this.rocketPayInfo = rocketPayInfo;
        this.payActivity = activity;
    }

    @Override
    public void payOnSuccess(String orderId, IPayCallback<RocketPayResult> callback) {
        // Falls back to 0 when no init config is available.
        int payStyle = 0;
        if (config != null && config.initConfig != null) {
            CoolpadInitConfig initConfig = (CoolpadInitConfig) config.initConfig;
            if (initConfig != null) {
                payStyle = initConfig.payStyle;
            }
        }

        PayRequest payRequest = new PayRequest(coolpayApi, rocketPayInfo, orderId, appId, payStyle, screenOrientation);
        // Uses the activity saved in `pay`, so `pay` must have run before this call.
        PayHelper.startPay(payActivity, payRequest, callback);
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        super.login(activity, callback);
        new CoolcloudLogin().loginWithCoolcloud(activity, screenOrientation, coolcloud, callback);
    }

    @Override
    public void switchLogin(Activity activity, final ISwitchCallback<UserInfoResult> callback) {
        // Unlike `login`, this does not call the base implementation first.
        new CoolcloudLogin().switchAccount(activity, screenOrientation, coolcloud, callback);
    }

    @Override
    public void logout(final Activity context, final IAccountCallback<UserInfoResult> callback) {
        // Wraps the caller's callback. The Coolcloud logout runs only after the base logout
        // reports code 0 and a client exists; in every other case the caller gets `onFailed` with
        // the same result.
        super.logout(context, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                if (userInfoResult.code != 0 || coolcloud == null) {
                    callback.onFailed(userInfoResult);
                    return;
                }
                coolcloud.logout(context);
                callback.onSuccess(userInfoResult);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                callback.onFailed(userInfoResult);
            }
        });
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResultForCurrent(activity, requestCode, resultCode, data);
        // Once a payment has started, every activity result is passed to the payment API, whatever
        // its request code.
        if (null != coolpayApi) {
            coolpayApi.onPayResult(requestCode, resultCode, data);
        }

        if (requestCode == RNA_REQUEST && resultCode == Activity.RESULT_OK) {
            // `data` must be non-null when the result is `RESULT_OK`.
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                String name = bundle.getString("key_rna_name");
                String identityCardNumber = bundle.getString("key_rna_identity_card_number");
                // Without a pending callback, the real-name result is dropped.
                if (realNameCallback == null) return;
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identityCardNumber)) {    //实名信息不为null，说明后台打开实名成功
                    // 本次登录状态,true = 已经实名;false=未实名
                    UserInfoResult userInfoResult = realNameVerifyUserInfoResult(0, "success", true);
                    // The caller learns of success before the notice is sent; a JSON error is only
                    // logged and does not change that outcome.
                    realNameCallback.onSuccess(userInfoResult);
                    JSONObject param_json = new JSONObject();
                    try {
                        param_json.put("is_verified", 1);
                        param_json.put("birthday", birthday(identityCardNumber));
                        new RealNameNoticeSender().sendRealNameNotice(param_json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {   //实名信息为null，说明后台打开实名失败或取消
                    // Code -1203 marks a cancelled or failed real-name dialog.
                    UserInfoResult userInfoResult = realNameVerifyUserInfoResult(-1203, "realname fail", false);
                    realNameCallback.onFailed(userInfoResult);
                }
            }
        } else if (requestCode == REQUEST_CODE) {     //android M permission
            // On API levels below 23, nothing happens for this request code.
            if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(SdkCoreData.getInstance().getAppContext())) {
                initGameAssist(loginActivity);
            }
        }
    }

    public void initGameAssist(Activity context) {
        // Does nothing until `initOnHomeActivity` has created the client, or if the activity is
        // gone.
        if (coolcloud == null || context == null || context.isFinishing()) return;
        assistConfig = new GameAssistConfig();
        assistConfig.setHideGift(true);
        mGameAssistApi = (GameAssistApi) coolcloud.getGameAssistApi(context, assistConfig);
        // The lifecycle gets the assist API even when it is null.
        if (coolpadLifecycle != null) {
            coolpadLifecycle.setGameAssist(mGameAssistApi);
        }
        if (mGameAssistApi != null) {
            // A switch started from the assist UI runs `switchLogin`. Success goes to
            // `onSwitchAccount` and logout goes to `onLogout`, while failures are ignored.
            mGameAssistApi.addOnSwitchingAccountListen(new GameAssistApi.SwitchingAccount() {
                @Override
                public void onSwitchingAccounts() {
                    //退出登录，重新登录
                    ISwitchCallback<UserInfoResult> callback = new ISwitchCallback<UserInfoResult>() {
                        @Override
                        public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                            accountStatusChangeListener.onSwitchAccount(userInfoResult);
                        }

                        @Override
                        public void onFailed(@Nullable UserInfoResult userInfoResult) {

                        }

                        @Override
                        public void onLogout(@Nullable UserInfoResult userInfoResult) {
                            accountStatusChangeListener.onLogout();
                        }
                    };
                    switchLogin(context, callback);
                }
            });
        }
    }

    @Override
    public boolean isAvailable(String methodName) {
        // Only these two exact method-name strings are reported as supported; every other name
        // returns false.
        switch (methodName) {
            case "gsdk_api_real_name_verfiy":
            case "gsdk_api_switch_login":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void isVerifyV2(final Activity context, final IRealVerifyListener listener) {
        // With an empty `appId`, the listener is never called.
        if (!TextUtils.isEmpty(appId)) {
            TKTEntity TKTEntity = LocalComplexProvider.get(context).getTKT(appId);
            if (TKTEntity == null) {
                // With no local ticket, the failure is reported at once on the calling thread, not
                // posted to the UI thread.
                listener.onFail();
                return;
            }
            WsApi wsApi = WsApi.get(context, null, null);
            // Uses the stored `uid` and `tkt` to ask the service for ID-card data; the listener's
            // results are posted to the UI thread.
            wsApi.getIdCard(TKTEntity.getUID(), TKTEntity.getTKT(), appId, "get_basic_userinfo", new BasicWsApi.OnIdCardListener() {
                @Override
                public void onDone(int code, String msg, int status, final String idCard) {
                    // A `code` of 0 means the request succeeded, and a `status` of 0 means the
                    // account is verified. Only then is the verification notice sent, from this
                    // callback's thread.
                    if (code == 0) {
                        final RealVerifyInfo info = new RealVerifyInfo();
                        if (status == 0) {
                            info.setVerify(true);
                            JSONObject param_json = new JSONObject();
                            try {
                                param_json.put("is_verified", 1);
                                param_json.put("birthday", birthday(idCard));
                                new RealNameNoticeSender().sendRealNameNotice(param_json.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            info.setVerify(false);
                        }

                        if (context != null) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponse(info);
                                }
                            });
                        }
                    } else if (context != null) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The result carries the current access token and identity type, so callers receive the same
     * user shape on success and failure.
     */
    private UserInfoResult realNameVerifyUserInfoResult(int errorCode, String message, boolean isVerify) {
        UserInfoResult realNameResult = new UserInfoResult();
        realNameResult.message = message;
        realNameResult.code = errorCode;
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(GameSdkConfig.getAccessToken());
        ExtraData extraData = new ExtraData();
        extraData.setVerified(isVerify);
        extraData.setIdentityType(IdentityHelper.getInstance().getIdentityType());
        userInfo.setExtraData(extraData);
        realNameResult.data = userInfo;
        return realNameResult;
    }

    private String birthday(String idCard) {
        // An ID of 15 characters gives the 6 characters at indexes 6–11; one of 18 characters
        // gives the 8 at indexes 6–13. Any other length, or an empty or null ID, gives "".
        if (TextUtils.isEmpty(idCard)) return "";
        else if (idCard.length() == 15) return idCard.substring(6, 12);
        else if (idCard.length() == 18) return idCard.substring(6, 14);
        else return "";
    }

}
