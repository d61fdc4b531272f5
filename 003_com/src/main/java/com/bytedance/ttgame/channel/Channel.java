/*
 * Adapts the game SDK's channel interface to YSDKApi: it forwards activity lifecycle events to
 * YSDKApi, turns a QQ or WX channel login into a server verification request, and routes payments
 * through PayProcessor. initOnHomeActivity must run before any login, logout or auto-login path,
 * since it creates ysdkUserListener, which they all dereference. A login runs in two stages: a
 * channel-stage callback is installed on ysdkUserListener, and its success sends a LoginRequest
 * built by verifyLoginParams. The verification result reaches the caller through a second wrapper
 * that records isLoginSuccess and re-sends unsent orders. pay stores the RocketPayInfo that
 * payOnSuccess later hands to PayProcessor.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.ExtraOrderInfo;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.melbevia.LoginRequest;
import com.melbevia.LoginParams;
import com.melbevia.YsdkBuglyListener;
import com.melbevia.YsdkLoginListener;
import com.melbevia.YsdkActivityCallbacks;
import com.melbevia.SdkEventLogger;
import com.melbevia.PayNoticeSender;
import com.melbevia.PayProcessor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Channel extends BaseCnChannel<YingyongbaoInitConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and passed to both PayProcessor calls; the local variable of the same name in
     * verifyLoginParams does not write it.
     */
    public static String accessToken;
    /**
     * Taken from config.channelInfo in init; it stays null when channelInfo is null and is sent as
     * the channel id in every LoginParams.
     */
    private String channelId;
    /**
     * Set by the login wrappers and by logout, and returned by isLogin.
     */
    private boolean isLoginSuccess;
    /**
     * Saved by pay so that payOnSuccess can reuse the same order details.
     */
    private RocketPayInfo mRocketPayInfo;
    /**
     * Created in initOnHomeActivity; loginNoUI, autoLoginNoUI, logout and isCanAutoLoginNoUI all
     * dereference it.
     */
    private YsdkLoginListener ysdkUserListener;

    @Override
    public void init(Context context, InitCallback initCallback, IService... services) {
        // Every method hands PatchProxy its arguments, with primitives boxed, plus a fixed id, and
        // runs its own body only when the result is not supported.
        if (!PatchProxy.proxy(new Object[]{context, initCallback, services}, this, changeQuickRedirect, false, 3929).isSupported) {
            super.init(context, initCallback, services);
            this.mLifecycleCallback.register(new YsdkActivityCallbacks());
            // The login way in GameSdkConfig is set only when channel info exists, and to the same
            // value stored in channelId.
            if (this.config.channelInfo != null) {
                this.channelId = this.config.channelInfo.channel;
                GameSdkConfig.setLoginWay(this.channelId);
            }
        }
    }

    @Override
    public void initOnHomeActivity(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3930).isSupported) {
            super.initOnHomeActivity(context);
            YSDKApi.onCreate((Activity) context);
            if (context != null) {
                // The launching intent is handed to YSDKApi once onCreate has run; onNewIntent
                // does the same for later intents.
                YSDKApi.handleIntent(((Activity) context).getIntent());
            }
            this.initWraper.homeReady = true;
            // Marks the home activity ready; if init has already succeeded, the success is
            // reported to the init callback here.
            if (this.initWraper.initSucceeded) {
                this.initCallback.onSuccess(new InitResult());
            }
            // The listener wraps accountStatusChangeListener and is registered with YSDKApi as its
            // user listener.
            this.ysdkUserListener = new YsdkLoginListener(this.accountStatusChangeListener);
            YSDKApi.setUserListener(this.ysdkUserListener);
            YSDKApi.setBuglyListener(new YsdkBuglyListener());
        }
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, 3931).isSupported) {
            super.login(activity, iAccountCallback);
            // The base login still runs, but an error is logged telling callers to use loginNoUI
            // with this channel.
            Timber.tag("bsdk").e("gsdk should call loginNoUi", new Object[0]);
        }
    }

    @Override
    public void loginNoUI(Activity activity, int loginType, final IAccountCallback<UserInfoResult> iAccountCallback) {
        // loginType 11 starts a QQ login and 12 a WX login through YSDKApi.login; any other value
        // returns after installing the callbacks, without starting a login.
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(loginType), iAccountCallback}, this, changeQuickRedirect, false, 3932).isSupported) {
            SdkEventLogger.logLoginCall();
            ePlatform eplatform;
            // Final stage: receives the server verification result, sets isLoginSuccess, forwards
            // the result to the caller, then clears the listener's account callback.
            final IAccountCallback wrapperCallbackResult = new IAccountCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3945).isSupported) {
                        Channel.this.isLoginSuccess = true;
                        iAccountCallback.onSuccess(userInfoResult);
                        Channel.this.ysdkUserListener.setAccountCallback(null);
                        // Unsent orders are re-sent with the verified user's token only when the
                        // result and its data are non-null.
                        if (!(userInfoResult == null || userInfoResult.data == null)) {
                            UserInfo userInfo = userInfoResult.data;
                            if (userInfo != null) {
                                PayNoticeSender.getInstance().renotifyUnsentOrders(userInfo.getToken());
                            }
                        }
                        Timber.tag("ysdk").e("ysdk verify login success", new Object[0]);
                    }
                }

                // Failure leaves the listener's account callback installed, unlike onSuccess.
                public void onFailed(@Nullable UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3946).isSupported) {
                        Channel.this.isLoginSuccess = false;
                        iAccountCallback.onFailed(userInfoResult);
                        Timber.tag("ysdk").e("ysdk verify login fail", new Object[0]);
                    }
                }

                @Override
                public void onFailed(@Nullable Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3947).isSupported) {
                        onFailed((UserInfoResult) obj);
                    }
                }

                @Override
                public void onSuccess(@Nullable Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3948).isSupported) {
                        onSuccess((UserInfoResult) obj);
                    }
                }
            };
            IAccountCallback channelLoginCallback = new IAccountCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                    // First stage: a channel success is logged, then verified by sending
                    // verifyLoginParams to the server with wrapperCallbackResult as the target.
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3949).isSupported) {
                        SdkEventLogger.logLoginChannelSuccess();
                        new LoginRequest().send(Channel.this.verifyLoginParams(), wrapperCallbackResult);
                    }
                }

                public void onFailed(@Nullable UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3950).isSupported) {
                        // A channel failure goes straight to the final stage, so the caller is
                        // told and isLoginSuccess is cleared; it is logged only when the result is
                        // non-null.
                        wrapperCallbackResult.onFailed(userInfoResult);
                        if (userInfoResult != null) {
                            SdkEventLogger.logLoginChannelFail(userInfoResult.code, userInfoResult.message);
                        }
                    }
                }

                @Override
                public void onFailed(@Nullable Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3951).isSupported) {
                        onFailed((UserInfoResult) obj);
                    }
                }

                @Override
                public void onSuccess(@Nullable Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3952).isSupported) {
                        onSuccess((UserInfoResult) obj);
                    }
                }
            };
            // Installed before the platform switch, so an unsupported loginType still leaves this
            // callback on the listener.
            this.ysdkUserListener.setAccountCallback(channelLoginCallback);
            switch (loginType) {
                case 11:
                    eplatform = ePlatform.QQ;
                    break;
                case 12:
                    eplatform = ePlatform.WX;
                    break;
                default:
                    return;
            }
            YSDKApi.login(eplatform);
        }
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> iSwitchCallback) {
    }

    @Override
    public void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> iAccountCallback) {
    }

    @Override
    public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> iPayCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, rocketPayInfo, iPayCallback}, this, changeQuickRedirect, false, 3933).isSupported) {
            // Stored first so the purchase log below and a later payOnSuccess use this order's
            // details.
            this.mRocketPayInfo = rocketPayInfo;
            super.pay(activity, rocketPayInfo, iPayCallback);
            SdkEventLogger.logStartPurchase(this.mRocketPayInfo);
        }
    }

    @Override
    public void payOnSuccess(String orderId, IPayCallback<RocketPayResult> iPayCallback) {
        // When GameSdkConfig has no unique id nothing happens and the callback is never called;
        // otherwise the saved mRocketPayInfo goes to PayProcessor.pay with the order id, static
        // accessToken and status listener.
        if (!PatchProxy.proxy(new Object[]{orderId, iPayCallback}, this, changeQuickRedirect, false, 3934).isSupported && !TextUtils.isEmpty(GameSdkConfig.getUniqueId())) {
            new PayProcessor().pay(orderId, accessToken, this.mRocketPayInfo, this.accountStatusChangeListener, iPayCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 3935).isSupported) {
            super.onActivityResultForCurrent(activity, requestCode, resultCode, intent);
            YSDKApi.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void exit(Context context, IExitCallback iExitCallback) {
        if (!PatchProxy.proxy(new Object[]{context, iExitCallback}, this, changeQuickRedirect, false, 3936).isSupported) {
            // Always tells the caller there is no exit dialog, without calling YSDKApi.
            iExitCallback.noExitDialog();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 3937).isSupported) {
            super.onNewIntent(activity, intent);
            YSDKApi.handleIntent(intent);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3938).isSupported) {
            super.onRestart(activity);
            YSDKApi.onRestart(activity);
        }
    }

    @Override
    public void logout(Activity activity, final IAccountCallback<UserInfoResult> iAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, 3939).isSupported) {
            // The base logout gets a wrapper, so the YSDK session and local login flags are
            // cleared only after it succeeds, and before the caller hears of it.
            super.logout(activity, new IAccountCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3953).isSupported) {
                        YSDKApi.logout();
                        Channel.this.isLoginSuccess = false;
                        Channel.this.ysdkUserListener.setLoggedIn(false);
                        iAccountCallback.onSuccess(userInfoResult);
                    }
                }

                public void onFailed(UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3954).isSupported) {
                        iAccountCallback.onFailed(userInfoResult);
                    }
                }

                @Override
                public void onFailed(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3955).isSupported) {
                        onFailed((UserInfoResult) obj);
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3956).isSupported) {
                        onSuccess((UserInfoResult) obj);
                    }
                }
            });
        }
    }

    @Override
    public void startPayWithBalance(ExtraOrderInfo extraOrderInfo, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> iPayCallback) {
        // Same unique-id guard as payOnSuccess, but the caller's order info goes to
        // PayProcessor.payWithExtraInfo instead of the saved mRocketPayInfo.
        if (!PatchProxy.proxy(new Object[]{extraOrderInfo, rocketPayInfo, iPayCallback}, this, changeQuickRedirect, false, 3940).isSupported && !TextUtils.isEmpty(GameSdkConfig.getUniqueId())) {
            new PayProcessor().payWithExtraInfo(accessToken, extraOrderInfo, rocketPayInfo, this.accountStatusChangeListener, iPayCallback);
        }
    }

    @Override
    public void loginWithLocalAccount(boolean useLocalAccount, IExtraAccountCallback<Boolean> iExtraAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{new Byte(useLocalAccount ? (byte) 1 : 0), iExtraAccountCallback}, this, changeQuickRedirect, false, 3941).isSupported) {
            Timber.tag("gsdk").e("ysdk start to loginWithLocalAccount:" + useLocalAccount, new Object[0]);
            // The flag is inverted for YSDKApi.switchUser: true calls switchUser(false) and false
            // calls switchUser(true); in both cases a true return reports onSuccess(true) and a
            // false return reports onFailed(false).
            if (useLocalAccount) {
                if (!YSDKApi.switchUser(false)) {
                    iExtraAccountCallback.onFailed(Boolean.valueOf(false));
                    return;
                } else {
                    iExtraAccountCallback.onSuccess(Boolean.valueOf(true));
                    return;
                }
            }
            if (!YSDKApi.switchUser(true)) {
                iExtraAccountCallback.onFailed(Boolean.valueOf(false));
            } else {
                iExtraAccountCallback.onSuccess(Boolean.valueOf(true));
            }
        }
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3942);
        // Auto-login is allowed exactly when ysdkUserListener reports a logged-in state.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.ysdkUserListener.isLoggedIn();
    }

    @Override
    public void autoLoginNoUI(final IAccountCallback<UserInfoResult> iAccountCallback) {
        if (!PatchProxy.proxy(new Object[]{iAccountCallback}, this, changeQuickRedirect, false, 3943).isSupported) {
            SdkEventLogger.logLoginCall();
            // Same final stage as loginNoUI's wrapper, except the caller is told before
            // isLoginSuccess changes, and orders are re-sent only when the user data also has
            // extra data.
            IAccountCallback verifyCallback = new IAccountCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3957).isSupported) {
                        iAccountCallback.onSuccess(userInfoResult);
                        Channel.this.isLoginSuccess = true;
                        if (!(userInfoResult == null || userInfoResult.data == null || userInfoResult.data.getExtraData() == null)) {
                            if (userInfoResult.data.getExtraData() != null) {
                                PayNoticeSender.getInstance().renotifyUnsentOrders(userInfoResult.data.getToken());
                            }
                        }
                        Channel.this.ysdkUserListener.setAccountCallback(null);
                    }
                }

                public void onFailed(@Nullable UserInfoResult userInfoResult) {
                    if (!PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3958).isSupported) {
                        iAccountCallback.onFailed(userInfoResult);
                        Channel.this.isLoginSuccess = false;
                    }
                }

                @Override
                public void onFailed(@Nullable Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3959).isSupported) {
                        onFailed((UserInfoResult) obj);
                    }
                }

                @Override
                public void onSuccess(@Nullable Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3960).isSupported) {
                        onSuccess((UserInfoResult) obj);
                    }
                }
            };
            // Without a logged-in listener the caller fails at once with the listener's stored
            // result, which may be null; the failure is logged only when it is non-null.
            if (!isCanAutoLoginNoUI()) {
                UserInfoResult userInfoResult = this.ysdkUserListener.getUserInfoResult();
                iAccountCallback.onFailed(userInfoResult);
                if (userInfoResult != null) {
                    SdkEventLogger.logLoginChannelFail(userInfoResult.code, userInfoResult.message);
                    return;
                }
                return;
            }
            // Otherwise the login counts as a channel success and goes straight to server
            // verification, without calling YSDKApi.login.
            SdkEventLogger.logLoginChannelSuccess();
            new LoginRequest().send(verifyLoginParams(), verifyCallback);
        }
    }

    /**
     * Builds LoginParams from the login record that YSDKApi.getLoginRecord writes into a fresh
     * UserLoginRet.
     */
    public LoginParams verifyLoginParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3944);
        if (proxy.isSupported) {
            return (LoginParams) proxy.result;
        }
        String type = "";
        String payToken = "";
        String accessToken = "";
        UserLoginRet userLoginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(userLoginRet);
        // Platform 1 maps to "qq" and 2 maps to "wx"; any other value leaves type as the empty
        // string it started with.
        if (userLoginRet.platform == 1) {
            type = "qq";
        } else if (userLoginRet.platform == 2) {
            type = "wx";
        }
        String openId = userLoginRet.open_id;
        payToken = userLoginRet.getPayToken();
        accessToken = userLoginRet.getAccessToken();
        String pf = userLoginRet.pf;
        String pfKey = userLoginRet.pf_key;
        LoginParams loginParams = new LoginParams();
        loginParams.setChannelId(this.channelId);
        // A JSONException from put is printed, and the params are still returned with whatever
        // keys were added before it.
        JSONObject loginData = new JSONObject();
        try {
            loginData.put("type", type);
            loginData.put("openid", openId);
            loginData.put("paytoken", payToken);
            loginData.put("access_token", accessToken);
            loginData.put("pf", pf);
            loginData.put("pfkey", pfKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginParams.setData(loginData.toString());
        return loginParams;
    }

    @Override
    public boolean isLogin() {
        // Reflects only the flag kept by this class, not YSDKApi's own session.
        return this.isLoginSuccess;
    }
}
