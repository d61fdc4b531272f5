/*
 * Adapts the generic channel account and payment hooks to a third-party game SDK, using the config
 * held by the base class. init stores the channel id and builds the account and pay delegates only
 * when a channel-specific config is present. It also registers a lifecycle listener and installs a
 * global SDK callback that turns session errors into a session check or a logout. login and
 * payOnSuccess forward to those delegates, so they depend on init having run with that config.
 * Several hooks are intentional no-ops, and real-name checks are answered locally.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import com.evmeto.gamesdk.DouyuCallback;
import com.evmeto.gamesdk.DouyuGameSdk;
import com.evmeto.gamesdk.DouyuSdkParams;
import com.melbevia.DouyuAccount;
import com.melbevia.DouyuPayChannel;
import com.melbevia.LifecycleListener;
import com.melbevia.LoginTracker;

public class Channel extends BaseCnChannel<DouyuConfig>{

    /**
     * Stays null unless init found a channel-specific config; the session error handler checks for
     * null, but login calls it directly.
     */
    private DouyuAccount loginDelegate;
    private DouyuPayChannel payDelegate;
    private String channel_id;
    private DouyuConfig mDouyuConfig;
    private String TAG = "gsdk_douyu";


    @Override
    public void init(Context context, final InitCallback callback, IService... services) {
        super.init(context, callback, services);
        // When channelInfo is missing, channel_id stays null and both delegates are then built
        // with a null channel.
        if(this.config.channelInfo != null) {
            channel_id = this.config.channelInfo.channel;
            GameSdkConfig.setLoginWay(channel_id);
        }

        if(this.config.douyuConfigRaw != null) {
            // The raw config object is cast directly, so a value of any other type throws
            // ClassCastException here.
            mDouyuConfig = (DouyuConfig) this.config.douyuConfigRaw;
        }

        if(mDouyuConfig != null) {
            loginDelegate = new DouyuAccount(channel_id);
            payDelegate = new DouyuPayChannel(channel_id);
            mLifecycleCallback.addListener(new LifecycleListener());
        }

        // Marks this channel's own setup as finished; if the wrapper has already reached initDone,
        // success is delivered at once through the initCallback field, not the callback parameter.
        if(initWraper != null) {
            initWraper.initFlag = true;
            if (initWraper.initDone) {
                initCallback.onSuccess(new InitResult());
            }
        }

        // Replaces whatever callback the SDK singleton held before; success reports are ignored,
        // and every error ends in either a session check or a logout notice.
        DouyuGameSdk.getInstance().setSdkCallback(new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {

            }

            @Override
            public void onError(String code, String msg) {
                // Code "-107" sends the message to the login delegate's session check, and any
                // other code logs the user out through the listener; with no listener registered,
                // nothing happens.
                if("-107".equals(code)) {
                    if(accountStatusChangeListener != null && loginDelegate != null) {
                        loginDelegate.checkSession(msg, accountStatusChangeListener);
                    }
                } else {
                    if(accountStatusChangeListener != null) {
                        accountStatusChangeListener.onLogout();
                    }
                }
            }
        });
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        // A null activity returns without touching the callback, so the caller never receives a
        // result.
        if(null == activity) return;
        super.login(activity, iAccountCallback);
        loginDelegate.login(activity, iAccountCallback);
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener iRealVerifyListener) {
        // Reports the user as verified without asking the SDK; a null listener is simply skipped.
        if(iRealVerifyListener != null) {
            RealVerifyInfo info = new RealVerifyInfo();
            info.setVerify(true);
            iRealVerifyListener.onResponse(info);
        }
    }

    @Override
    public void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> iAccountCallback) {
        //do nothing
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> iSwitchCallback) {
        //do nothing
    }

    @Override
    public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> iPayCallback) {
        // Does not start a payment itself: after the base class runs, it records the order and
        // stores the activity and order info on the pay delegate, which payOnSuccess later uses
        // for the order id.
        super.pay(activity, rocketPayInfo, iPayCallback);
        LoginTracker.recordPay(rocketPayInfo);
        payDelegate.setActivity(activity);
        payDelegate.setPayInfo(rocketPayInfo);
    }

    @Override
    public void payOnSuccess(String orderId, IPayCallback<RocketPayResult> iPayCallback) {
        payDelegate.payOnSuccess(orderId, iPayCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //do nothing
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        //do nothing
    }

    @Override
    public void exit(final Context context, final IExitCallback exitCallback) {
        // The exit dialog needs an Activity, so any other Context gets noExitDialog instead; an
        // error from the dialog is ignored, so exitCallback is not called in that case.
        if(context instanceof Activity) {
            DouyuGameSdk.getInstance().showExitDialog((Activity) context, new DouyuCallback() {
                @Override
                public void onSuccess(DouyuSdkParams params) {
                    exitCallback.onExit();
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        } else {
            exitCallback.noExitDialog();
        }
    }
}
