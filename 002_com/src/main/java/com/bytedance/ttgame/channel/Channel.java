/*
 * Connects the game's channel interface to the Baidu game SDK. init registers the application with
 * the SDK. initOnHomeActivity configures the SDK, and initialization counts as complete only once
 * both the channel flag and the core SDK flag are set. login runs the SDK login, then sends the
 * access token for server verification and registers listeners that route account switches and
 * session expiry to accountStatusChangeListener. Payment takes two calls: pay stores the activity
 * and order info, and payOnSuccess later combines them with the uid saved at login and the order
 * number.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.bytedance.ttgame.framework.module.spi.IReleasable;
import com.bytedance.ttgame.framework.module.spi.IService;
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
import com.melbevia.ChannelLifecycleCallback;
import com.melbevia.AmountValidator;
import com.melbevia.LoginVerifier;
import com.melbevia.VerifyRequest;
import com.melbevia.PayReporter;
import com.melbevia.PayHandler;

import org.json.JSONException;
import org.json.JSONObject;

import game_sdk.packers.rocket_sdk.R;

/**
 * The type parameter ties the base class's config to BaiduInitConfig; the fields below carry state
 * from login and pay into payOnSuccess.
 */
public class Channel extends BaseCnChannel<BaiduInitConfig> implements IReleasable {
    /**
     * Fallback channel id for login verification when the game config names no channel.
     */
    public static final String CHANNELID = "baidu";
    /**
     * JSON key under which the SDK access token is sent in the verify request data.
     */
    public static final String TOKEN = "access_token";

    //pay
    private String uid;
    /**
     * Set by pay and read by payOnSuccess; until pay has run, both this field and rocketPayInfo
     * hold null.
     */
    private Activity payActivity;
    private RocketPayInfo rocketPayInfo;

    @Override
    public void init(Context application, InitCallback callback, IService... services) {

        // The base call comes first; config and mLifecycleCallback read below are inherited from
        // the base class.
        super.init(application, callback, services);
        if (config!=null&&config.gameConfig!=null){
            GameSdkConfig.setLoginWay(config.gameConfig.channel);
        }
        // The cast requires an Application; any other Context throws ClassCastException here.
        BDGameSDK.initApplication((Application) application);
        if (config!=null&&config.channelConfig!=null){
            // The lifecycle callback is added only when a channel config is present.
            mLifecycleCallback.addCallback(new ChannelLifecycleCallback());
        }
    }

    @Override
    public void initOnHomeActivity(final Context activity) {
        super.initOnHomeActivity(activity);

        // channelConfig is cast to BaiduInitConfig, and a null value only skips the whole SDK
        // setup below.
        BaiduInitConfig baiduInitConfig = (BaiduInitConfig)config.channelConfig;
        BDGameSDKSetting baidusetting = new BDGameSDKSetting();
        // Setup runs only when appId passes AmountValidator.isValid; otherwise this method returns
        // without starting the SDK or calling initCallback.
        if (baiduInitConfig != null&& AmountValidator.isValid(baiduInitConfig.appId)) {
            baidusetting.setAppID(Integer.parseInt(baiduInitConfig.appId));
            baidusetting.setAppKey(baiduInitConfig.appKey);
            baidusetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
            if (config.gameConfig!=null){
                String screenOrientation = config.gameConfig.screenOrientation;
                if (!TextUtils.isEmpty(screenOrientation)) {
                    // The game's orientation string is mapped onto the SDK's two values:
                    // "landscape" and "sensorLandscape" give LANDSCAPE, "portrait" and
                    // "sensorPortrait" give PORTRAIT, and any other non-empty value falls back to
                    // LANDSCAPE; an empty or null value leaves the setting untouched.
                    switch (screenOrientation) {
                        case "landscape":
                        case "sensorLandscape":
                            baidusetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
                            break;
                        case "portrait":
                        case "sensorPortrait":
                            baidusetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
                            break;
                        default:
                            baidusetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
                            break;
                    }
                }
            }
            BDGameSDK.init((Activity) activity, baidusetting, new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    // Code 0 means success and -10 means failure; any other code is ignored, so
                    // initCallback hears nothing for it.
                    switch (resultCode) {
                        case 0:
                            BDGameSDK.getAnnouncementInfo((Activity) activity);
                            // Two flags must both be true before success is reported; if
                            // sdkInitFinished is still false here, this path only records
                            // channelInitFinished and returns without calling initCallback.
                            if (initWraper!=null){
                                initWraper.channelInitFinished = true;
                                if (initWraper.sdkInitFinished){
                                    initCallback.onSuccess(new InitResult());
                                }
                            }
                            break;
                        case -10:
                            // The wrapper is cleared before the failure is reported, using a
                            // localized message from resources.
                            clearInitWraper();
                            initCallback.onFailed(activity.getString(R.string.gsdk_init_error));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void switchLogin(Activity context, ISwitchCallback<UserInfoResult> callback) {

    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> resultCallback) {
        // The order details are kept until payOnSuccess, because the SDK payment needs the order
        // number that arrives there.
        super.pay(activity, payInfo, resultCallback);
        payActivity = activity;
        PayReporter.reportPayInfo(payInfo);
        rocketPayInfo = payInfo;
    }

    @Override
    public void payOnSuccess(String orderNo, IPayCallback<RocketPayResult> resultCallback) {
        // Combines the stored activity and pay info with the uid saved by the last login or
        // account switch; those fields still hold whatever the most recent pay call left.
        PayHandler.pay(payActivity,rocketPayInfo,uid,orderNo,resultCallback);
    }


    @Override
    public void login(final Activity activity, final IAccountCallback<UserInfoResult> callback) {
        super.login(activity, callback);
        BDGameSDK.login(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Built for every response but filled in only on the failure paths; success hands
                // over the verifier's own result.
                UserInfoResult result = new UserInfoResult();
                switch (resultCode) {
                    case 0:
                        // 登录成功
                        try {
                            //显示悬浮窗
                            if (activity != null && !activity.isFinishing()) {
                                BDGameSDK.showFloatView(activity);
                            }
                            // The uid is kept in the field so that a later payOnSuccess can pass
                            // it to the payment call.
                            uid = BDGameSDK.getLoginUid();
                            String accessToken = BDGameSDK.getLoginAccessToken();
                            VerifyRequest request = new VerifyRequest();
                            // The configured channel name is preferred; a missing config or empty
                            // channel falls back to CHANNELID.
                            if (config != null && config.gameConfig != null && !TextUtils.isEmpty(config.gameConfig.channel)) {
                                request.setChannelId(config.gameConfig.channel);
                            } else {
                                request.setChannelId(CHANNELID);
                            }
                            JSONObject object = new JSONObject();
                            // The data sent has the form {"access_token": token}.
                            object.put(TOKEN, accessToken);
                            request.setData(object.toString());
                            PayReporter.reportLoginVerify();
                            LoginVerifier util = new LoginVerifier();
                            // Both verifier outcomes are forwarded unchanged to the caller's
                            // callback.
                            util.verify(request, new IAccountCallback<UserInfoResult>() {
                                @Override
                                public void onSuccess(@Nullable UserInfoResult userInfo) {
                                    callback.onSuccess(userInfo);
                                }

                                @Override
                                public void onFailed(@Nullable UserInfoResult userInfo) {
                                    callback.onFailed(userInfo);
                                }
                            });
                        } catch (Exception e) {
                            //登录异常返回
                            e.printStackTrace();
                            // This branch handles only code 0, so the failure result carries code
                            // 0 together with the exception message.
                            result.code = resultCode;
                            result.message = e.getMessage();
                            result.data = null;
                            callback.onFailed(result);
                            PayReporter.reportLoginException(resultCode, e.getMessage());
                        }
                        // Both listeners are registered after the try/catch, so they are set up
                        // even when verification threw; each successful login registers them
                        // again.
                        setSuspendWindowChangeAccountListener(activity);
                        setSessionInvalidListener();
                        break;
                    case -20:
                        //login cancel
                        result.code = resultCode;
                        result.message = resultDesc;
                        result.data = null;
                        callback.onFailed(result);
                        // Cancellation is reported under "-102", while other failures use "-103";
                        // both carry the JSON from loginErrorMsg.
                        PayReporter.reportLoginFailed("-102",loginErrorMsg(resultCode,resultDesc));
                        break;
                    default:
                        //login fail
                        result.code = resultCode;
                        result.message = resultDesc;
                        result.data = null;
                        callback.onFailed(result);
                        PayReporter.reportLoginFailed("-103",loginErrorMsg(resultCode,resultDesc));
                        break;
                }
            }
        });

    }

    @Override
    public void exit(Context context, final IExitCallback exitCallback) {
        // The context is cast to Activity; exitCallback runs only when the SDK reports the exit,
        // and a null callback is skipped.
        BDGameSDK.gameExit((Activity) context, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                //退出成功
                if(exitCallback!=null){
                    exitCallback.onExit();
                }
            }
        });
    }

    @Override
    public void logout(Activity activity, final IAccountCallback<UserInfoResult> callback) {

        // The Baidu logout runs only after the base logout succeeds; the caller then receives a
        // new empty UserInfoResult rather than the base class's result.
        super.logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfo) {
                try {
                    BDGameSDK.logout();
                    if (callback!=null){
                        callback.onSuccess(new UserInfoResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(new UserInfoResult());
                }
            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfo) {
                if (callback!=null){
                    // A base failure is passed through with its original result.
                    callback.onFailed(userInfo);
                }
            }
        });

    }

    /**
     * Repeats the login verification for an account chosen from the floating window, but it sends
     * the outcome to accountStatusChangeListener.onSwitchAccount instead of a login callback and
     * reports nothing to PayReporter. A rejected verification and any thrown exception both
     * deliver getErrorResult.
     */
    private void verifyLogin() {
        try {
            // The new account's uid replaces the stored one, so later payments use the switched
            // account.
            uid = BDGameSDK.getLoginUid();
            String accessToken = BDGameSDK.getLoginAccessToken();
            VerifyRequest request = new VerifyRequest();
            if (config!= null && config.gameConfig != null && !TextUtils.isEmpty(config.gameConfig.channel)) {
                request.setChannelId(config.gameConfig.channel);
            } else {
                request.setChannelId(CHANNELID);
            }
            JSONObject object = new JSONObject();
            object.put(TOKEN, accessToken);
            request.setData(object.toString());
            LoginVerifier util = new LoginVerifier();
            util.verify(request, new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(@Nullable UserInfoResult userInfo) {
                    if (accountStatusChangeListener != null) {
                        accountStatusChangeListener.onSwitchAccount(userInfo);
                    }
                }

                @Override
                public void onFailed(@Nullable UserInfoResult userInfo) {
                    if (accountStatusChangeListener != null) {
                        accountStatusChangeListener.onSwitchAccount(getErrorResult());
                    }
                }
            });
        } catch (Exception e) {
            if (accountStatusChangeListener != null) {
                accountStatusChangeListener.onSwitchAccount(getErrorResult());
            }
        }
    }

    /**
     * Generic failure result for account switches: code -1 with message "fail".
     */
    private UserInfoResult getErrorResult() {
        UserInfoResult result = new UserInfoResult();
        result.message = "fail";
        result.code = -1;
        return result;
    }

    @Override
    public void onRelease() {
        // Every use of the listener checks for null, so SDK callbacks that arrive after release
        // are silently dropped.
        accountStatusChangeListener = null;
    }

    /**
     * Builds the failure description sent to PayReporter; for example, (-20, "cancel") gives
     * {"error_code":-20,"error_msg":"cancel"}. If a put fails, the JSON built so far is still
     * returned.
     */
    public String loginErrorMsg(int resultCode,String resultDesc){
        JSONObject loginErrorMsgJson = new JSONObject();
        try {
            loginErrorMsgJson.put("error_code",resultCode);
            loginErrorMsgJson.put("error_msg",resultDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginErrorMsgJson.toString();
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        // Reports the user as verified every time, without asking the SDK; a null listener gets
        // nothing.
        RealVerifyInfo realVerifyInfo = new RealVerifyInfo();
        realVerifyInfo.setVerify(true);
        if (listener != null) {
            listener.onResponse(realVerifyInfo);
        }
    }

    /**
     * 监听悬浮窗内的切换账户操作
     * @param activity
     */
    private void setSuspendWindowChangeAccountListener(Activity activity){
        // Code 0 means another account logged in from the floating window, which triggers
        // verifyLogin; for code -21, onLogout is called only while BDGameSDK.isLogined() returns
        // true.
        BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        // 登录成功
                        verifyLogin();
                        break;
                    case -21:
                        //当前用户登出
                        if (BDGameSDK.isLogined() && accountStatusChangeListener != null) {
                            accountStatusChangeListener.onLogout();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 监听登录态失效
     */
    private void setSessionInvalidListener(){
        // Only result code 0 counts as session expiry and leads to onLogout; other codes are
        // ignored.
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                //登录态过期
                if (0 == resultCode && accountStatusChangeListener != null) {
                    accountStatusChangeListener.onLogout();
                }
            }
        });
    }
}
