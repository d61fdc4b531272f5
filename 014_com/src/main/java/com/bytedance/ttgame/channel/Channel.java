/*
 * Channel implementation typed with the empty CnEmptyConfig, in which init is the only override
 * with logic. init runs the base initialization, checks that a channel config is present and
 * reports the result through the callback. The login, payment and activity-result overrides have
 * empty bodies, while isVerify and openUserCenter return fixed values.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import game_sdk.packers.rocket_sdk.R;

public class Channel extends BaseCnChannel<CnEmptyConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Init sdk.
     */
    @Override
    public void init(Context context, InitCallback callback, IService... services) {
        // When the patch guard reports isSupported, init returns without calling the callback at
        // all.
        if (PatchProxy.proxy(new Object[]{context, callback, services}, this, changeQuickRedirect, false, 3927).isSupported) {
            return;
        }
        try {
            super.init(context, callback, services);
            // A null channelConfig after base init counts as failure: the init wrapper is cleared
            // and the callback receives the localized init-error string.
            if (config.channelConfig == null) {
                clearInitWraper();
                callback.onFailed(context.getString(R.string.gsdk_init_error));
                return;
            }
            // Success needs both flags. channelReady is set here, and onSuccess fires only if
            // sdkReady is already true; otherwise this method reports nothing. With a null
            // initWraper, no flag is set and no callback is made.
            if (initWraper != null) {
                initWraper.channelReady = true;
                if (initWraper.sdkReady) {
                    callback.onSuccess(new InitResult());
                }
            }
        } catch (Exception e) {
            // Any exception from base init or the checks above takes the same failure path as a
            // missing config.
            e.printStackTrace();
            clearInitWraper();
            callback.onFailed(context.getString(R.string.gsdk_init_error));
        }
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {

    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
    }

    @Override
    public void realNameVerify(Activity activity, int verifyType, IAccountCallback<UserInfoResult> callback) {
    }

    @Override
    public boolean isVerify() {
        return false;
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        return -1;
    }

    @Override
    public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> callback) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void payOnSuccess(String orderSource, IPayCallback<RocketPayResult> callback) {

    }
}
