/*
 * Connects the game SDK's channel hooks to GamePlatform and the melbevia helpers. Home-activity
 * init reads the api key from the channel config and starts GamePlatform either right away or
 * after permission result 1000005. Success is reported only once both the sdkInitialized and
 * homeInitialized flags are set. pay() stores the order and activity that payOnSuccess later
 * passes to PaymentHelper. Login goes through AccountLoginHelper, exit goes through
 * GamePlatform.quitGame, and real-name checks always answer verified.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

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
import com.gionee.gamesdk.floatwindow.GamePlatform;
import com.gionee.gameservice.ui.QuitGameCallback;
import com.lcstudio.commonsurport.support.SdkMng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.melbevia.AccountLoginHelper;
import com.melbevia.PaymentHelper;

/**
 * 此文件是Android渠道SDK接入点
 */
public class Channel extends BaseCnChannel<AmigoInitConfig> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback channel passed to login when the config has no non-empty sdkConfig.channel.
     */
    private static final String CHANNELID = "am";

    /**
     * Static so dispatchPermissionResult can reuse the key saved by initOnHomeActivity; it stays
     * null until that runs.
     */
    private static String apiKey;

    /**
     * Written by pay and read by payOnSuccess; a second pay before a result replaces the first
     * order.
     */
    private RocketPayInfo rocketPayInfo;
    private Activity payActivity;

    @Override
    public void init(Context activity, InitCallback channelInitCallback, IService... services) {
        if (PatchProxy.proxy(new Object[]{activity, channelInitCallback, services}, this, changeQuickRedirect, false, 3927).isSupported) {
            return;
        }
        super.init(activity, channelInitCallback, services);
        if (config != null && config.sdkConfig != null) {
            GameSdkConfig.setLoginWay(config.sdkConfig.channel);
        }
    }

    @Override
    public void initOnHomeActivity(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3928).isSupported) {
            return;
        }
        super.initOnHomeActivity(context);

        try {
            if (config == null || config.channelConfig == null) {
                return;
            }

            // A channelConfig of another type throws ClassCastException here, which the catch
            // below reports through onFailed.
            AmigoInitConfig amigoConfig = (AmigoInitConfig) config.channelConfig;
            if (amigoConfig == null) {
                return;
            }
            // startInit writes to initWraper, so nothing starts without it.
            if (initWraper != null) {
                apiKey = amigoConfig.apiKey;

                // 无需申请权限时直接初始化，否则在权限回调中初始化
                boolean requestResult = new SdkMng().needRequestPermission((Activity)context);
                if (requestResult == false){
                    startInit(((Activity)context), apiKey);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure path passes the exception message to the init callback and then clears
            // the wrapper.
            if (initCallback != null) {
                initCallback.onFailed(e.getMessage());
            }
            clearInitWraper();
        }
    }


    @Override
    public void pay(Activity activity, final RocketPayInfo payInfo, IPayCallback<RocketPayResult> payCallback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, payCallback}, this, changeQuickRedirect, false, 3929).isSupported) {
            return;
        }
        super.pay(activity, payInfo, payCallback);

        this.rocketPayInfo = payInfo;
        this.payActivity = activity;
    }

    @Override
    public void payOnSuccess(String payData, IPayCallback<RocketPayResult> payCallback) {
        if (PatchProxy.proxy(new Object[]{payData, payCallback}, this, changeQuickRedirect, false, 3930).isSupported) {
            return;
        }

        // Uses the activity and order saved by pay(); if pay() never ran, both are null.
        PaymentHelper.handlePayResult(payActivity, payData, rocketPayInfo, payCallback);
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> loginCallback) {
        if (PatchProxy.proxy(new Object[]{activity, loginCallback}, this, changeQuickRedirect, false, 3931).isSupported) {
            return;
        }
        super.login(activity, loginCallback);

        // Example: sdkConfig.channel "" fails the isEmpty test, so login uses "am"; a non-empty
        // value replaces it.
        String channel = CHANNELID;
        if (config != null && config.sdkConfig != null && !TextUtils.isEmpty(config.sdkConfig.channel)) {
            channel = config.sdkConfig.channel;
        }
        new AccountLoginHelper().login(activity, channel, loginCallback);
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> switchCallback) {
    }

    @Override
    public void exit(Context activity, final IExitCallback exitCallback) {
        if (PatchProxy.proxy(new Object[]{activity, exitCallback}, this, changeQuickRedirect, false, 3932).isSupported) {
            return;
        }

        // The cast requires an Activity. Only onQuit forwards to exitCallback; a cancel leaves it
        // uncalled.
        GamePlatform.quitGame((Activity) activity, new QuitGameCallback() {
            @Override
            public void onQuit() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936).isSupported) {
                    return;
                }
                if (exitCallback != null) {
                    exitCallback.onExit();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{activity, requestCode, permission, grantResults}, this, changeQuickRedirect, false, 3933).isSupported) {
            return;
        }

        super.dispatchPermissionResult(activity, requestCode, permission, grantResults);

        switch (requestCode) {
            // Only this request code triggers the deferred GamePlatform init; other codes are only
            // passed to super.
            case 1000005:
                startInit(activity, apiKey);
                break;
        }
    }

    private void startInit(Activity activity, String apiKey) {
        if (PatchProxy.proxy(new Object[]{activity, apiKey}, this, changeQuickRedirect, false, 3934).isSupported) {
            return;
        }

        GamePlatform.init(activity, apiKey);
        // The flag is set before the check, so success fires here only if homeInitialized is
        // already true. The wrapper is then cleared so the report is not repeated.
        initWraper.sdkInitialized = true;
        if (initWraper.homeInitialized && initCallback != null) {
            initCallback.onSuccess(new InitResult());
            clearInitWraper();
        }
    }

    /**
     * Always answers verified without contacting the channel; the listener must not be null.
     */
    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener iRealVerifyListener) {
        if (PatchProxy.proxy(new Object[]{activity, iRealVerifyListener}, this, changeQuickRedirect, false, 3935).isSupported) {
            return;
        }

        RealVerifyInfo info = new RealVerifyInfo();
        info.setVerify(true);
        iRealVerifyListener.onResponse(info);
    }
}
