/*
 * Drives Coolcloud sign-in for the first login and for account switching, then trades the "code"
 * value it returns for a game account through AccountManager. Both entry points fill the same
 * request Bundle and pass it to the Coolcloud client together with a listener. The listener turns
 * a result into a server login and turns an error into code -103 and a cancel into code -102 on
 * the caller's callback. buildChannelRequest is the step both paths share: it wraps the code and
 * the configured channel id into a ChannelLoginRequest. Only the login path sends analytics
 * through SdkEventReporter.
 */
package com.melbevia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CoolcloudLogin {
    /**
     * Shared by every instance and by the anonymous listeners below. Each method first passes its
     * arguments to PatchProxy with this field, and when the returned result isSupported, the
     * method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts a Coolcloud login and ends in exactly one callback call when Coolcloud answers with
     * an error, a cancel or a non-null result; in the last case AccountManager.login makes that
     * call.
     */
    public void loginWithCoolcloud(Activity activity, String screenOrientation, Coolcloud coolcloud, final IAccountCallback<UserInfoResult> callback) {
        int screenOrientationValue;
        if (PatchProxy.proxy(new Object[]{activity, screenOrientation, coolcloud, callback}, this, changeQuickRedirect, false, 4010).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Coolcloud receives the orientation as an int, so the caller's string is converted
        // through OrientationHelper before it goes into the bundle.
        screenOrientationValue = OrientationHelper.getOrientation(screenOrientation);
        bundle.putInt("screenOrientation", screenOrientationValue);
        String scope = "get_basic_userinfo";
        bundle.putString("scope", scope);
        String responseType = "code";
        bundle.putString("responseType", responseType);
        // A null client makes the whole call a silent no-op: no login starts and the callback is
        // never invoked.
        if (coolcloud != null){
            // The Handler is bound to the main looper, so this method does not need a Looper on
            // the calling thread.
            coolcloud.login(activity, bundle, new Handler(Looper.getMainLooper()),  new OnResultListener() {
                public void onResult(Bundle result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4013).isSupported) {
                        return;
                    }
                    // A null result ends here without touching the callback, so the caller gets no
                    // answer for that case.
                    if (result != null) {
                        String code = result.getString("code");
                        AccountManager accountManager = new AccountManager();
                        // The channel-success event is sent before the server exchange, so it is
                        // recorded even if AccountManager.login later fails.
                        SdkEventReporter.reportLoginChannelSuccess();
                        // The caller's callback goes to AccountManager unchanged, so the final
                        // server success or failure reaches the caller directly.
                        accountManager.login(buildChannelRequest(code), callback);
                    }
                }

                public void onError(ErrInfo err) {
                    if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 4014).isSupported) {
                        return;
                    }
                    // An error is reported as code -103 with an empty UserInfo; the message stays
                    // null when err is null.
                    UserInfoResult successResult = new UserInfoResult();
                    successResult.code = -103;
                    successResult.data = new UserInfo();
                    if (err != null) {
                        successResult.message = err.getMessage();
                    }
                    if (callback != null) {
                        callback.onFailed(successResult);
                    }
                    // The failure event uses Coolcloud's own error code when there is one, and
                    // -103 otherwise.
                    SdkEventReporter.reportLoginFail(GameSdkConfig.getLoginWay(), err != null ? err.getError() : successResult.code, successResult.message);
                }

                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4015).isSupported) {
                        return;
                    }
                    // A cancel becomes code -102 and, unlike an error, sends no failure event.
                    UserInfoResult userInfoResult = new UserInfoResult();
                    userInfoResult.code = -102;
                    userInfoResult.message = "login cancel";
                    userInfoResult.data = new UserInfo();
                    if (callback != null) {
                        callback.onFailed(userInfoResult);
                    }
                }
            });}
    }

    /**
     * Same flow as loginWithCoolcloud, but it calls Coolcloud's loginNew, reports through
     * ISwitchCallback and sends no analytics events.
     */
    public void switchAccount(Activity activity, String screenOrientation, Coolcloud coolcloud, final ISwitchCallback<UserInfoResult> switchCallback) {
        int screenOrientationValue;
        if (PatchProxy.proxy(new Object[]{activity, screenOrientation, coolcloud, switchCallback}, this, changeQuickRedirect, false, 4011).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        screenOrientationValue = OrientationHelper.getOrientation(screenOrientation);
        bundle.putInt("screenOrientation", screenOrientationValue);
        String scope = "get_basic_userinfo";
        bundle.putString("scope", scope);
        String responseType = "code";
        bundle.putString("responseType", responseType);
        // The bundle is built first, but a null client still returns without calling
        // switchCallback.
        if (coolcloud == null) {
            return;
        }
        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // that has a Looper.
        coolcloud.loginNew(activity, bundle, new Handler(),  new OnResultListener() {
            public void onResult(Bundle result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4016).isSupported) {
                    return;
                }
                if (result != null) {
                    String code = result.getString("code");
                    // The adapter forwards the server login outcome to switchCallback, because
                    // AccountManager.login only accepts an IAccountCallback.
                    new AccountManager().login(buildChannelRequest(code), new IAccountCallback() {

                        public void onSuccess(UserInfoResult userInfoResult) {
                            if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 4019).isSupported) {
                                return;
                            }
                            if (switchCallback != null) {
                                switchCallback.onSuccess(userInfoResult);
                            }
                        }

                        public void onFailed(UserInfoResult userInfoResult) {
                            if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 4020).isSupported) {
                                return;
                            }
                            if (switchCallback != null) {
                                switchCallback.onFailed(userInfoResult);
                            }
                        }

                        // IAccountCallback is used as a raw type, so these Object overloads are
                        // the ones actually called; each casts its argument and delegates to the
                        // typed method above.
                        @Override
                        public void onFailed(Object obj) {
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4021).isSupported) {
                                return;
                            }
                            onFailed((UserInfoResult) obj);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4022).isSupported) {
                                return;
                            }
                            onSuccess((UserInfoResult) obj);
                        }
                    });
                }
            }

            public void onError(ErrInfo err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 4017).isSupported) {
                    return;
                }
                // Error and cancel map to -103 and -102, as on the login path, but data is not set
                // here.
                UserInfoResult successResult = new UserInfoResult();
                successResult.code = -103;
                if (err != null) {
                    successResult.message = err.getMessage();
                }
                if (switchCallback != null) {
                    switchCallback.onFailed(successResult);
                }
            }

            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4018).isSupported) {
                    return;
                }
                UserInfoResult userInfoResult = new UserInfoResult();
                userInfoResult.code = -102;
                userInfoResult.message = "switch account cancel";
                if (switchCallback != null) {
                    switchCallback.onFailed(userInfoResult);
                }
            }
        });
    }

    /**
     * Builds the server login request from the authorization code, taking the channel from the SDK
     * config.
     */
    public ChannelLoginRequest buildChannelRequest(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4012);
        if (proxyResult.isSupported) {
            return (ChannelLoginRequest) proxyResult.result;
        }
        ChannelLoginRequest loginRequest = new ChannelLoginRequest();
        // The literal default is used when the config is null or its channel is null or empty; for
        // example, a config channel of "" still yields "coolpad".
        String channelId = "coolpad";
        if (SdkCoreData.getInstance().getConfig() != null) {
            channelId = SdkCoreData.getInstance().getConfig().channel;
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = "coolpad";
        }
        loginRequest.setChannelId(channelId);
        JSONObject data = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null code makes the data "{}".
            data.put("code", code);
            loginRequest.setData(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginRequest;
    }
}
