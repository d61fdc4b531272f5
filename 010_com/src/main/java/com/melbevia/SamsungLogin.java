/*
 * Runs a channel login through IAppPay. On success it logs the channel success event, passes the
 * returned sign value to LoginManager as a channel login request, and shows the channel login
 * notice. Failure and cancel each log a channel failure event and report to the callback with -103
 * and -102. setAppId and setSignParamValue store static values shared by every instance, and the
 * sign parameter must be set before login.
 */
package com.melbevia;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.samsung.interfaces.callback.ILoginResultCallback;
import com.samsung.sdk.main.IAppPay;
import com.samsung.sdk.notice.SamsungNoticeSdk;
import com.samsung.sdk.notice.callback.SamsungNoticeLoginCallback;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class SamsungLogin {
    private String channel_id;
    /**
     * Static, so one value serves all instances; login returns early while it is null.
     */
    private static String signParamValue = null;
    /**
     * Only passed on to the notice call; a null app id is not checked here.
     */
    private static String appId = null;
    public static void setAppId(String appId) {
        SamsungLogin.appId = appId;
    }
    public static void setSignParamValue(String singParamValue) {
        SamsungLogin.signParamValue = singParamValue;
    }

    public SamsungLogin(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * @param activity        当前Activity
     */
    public void login(final Activity activity, final IAccountCallback<UserInfoResult> callback) {
        // Returns without calling the callback, so a caller waiting on it gets no answer until the
        // sign value is set.
        if(signParamValue == null) {
            return;
        }

        Timber.tag("gsdk_samsung_login").d("Samsung startLogin");
        IAppPay.startLogin(activity, signParamValue, new ILoginResultCallback() {
            @Override
            public void onSuccess(String signValue, Map<String, String> map) {
                Timber.tag("gsdk_samsung_login").d("获取到的signValue");
                // The success event is logged before the server login starts, so it records the
                // channel SDK's success, not the final login result.
                reportChannelLoginSuccess();
                // The notice is shown right after this request starts, without waiting for its
                // result.
                requestChannelLogin(signValue, callback);
                // 桌面公告弹窗逻辑
                // 根据返回的code，游戏走不同的逻辑
                SamsungNoticeSdk.showLoginNotice(activity, appId, signParamValue, new SamsungNoticeLoginCallback() {
                    @Override
                    public void noticeLoginCallBack(int code, String msg) {
                        // The notice codes only produce log lines and never change the login flow.
                        // Code 1 and any unlisted code log the same text.
                        switch (code) {
                            case 1://code:1取消弹窗
                                Timber.tag("gsdk_samsung_login").d("取消弹窗");
                                break;
                            case -1://code:-1获取公告数据时网络错误，弹窗不显示
                                Timber.tag("gsdk_samsung_login").d("获取公告数据时网络错误，弹窗不显示");
                                break;
                            case 0://code:0没有配置公告数据，弹窗不显示
                                Timber.tag("gsdk_samsung_login").d("没有配置公告数据，弹窗不显示");
                                break;
                            case -2://code:-2参数错误
                                Timber.tag("gsdk_samsung_login").d("参数错误");
                                break;
                            default:
                                Timber.tag("gsdk_samsung_login").d("取消弹窗");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFaild(String errorCode, String errorMessage) {
                Timber.tag("gsdk_login_samsung").d("登录失败, error code = " + errorCode + " errorMessage = " + errorMessage);
                // The SDK's code and text are combined into one message, so both reach the event
                // log and the callback.
                String message = "登录失败, 错误码 = " + errorCode + " 错误信息 = " + errorMessage;
                LoginEventLogger.logChannelLoginFailure(-103, message);
                failed(callback, -103, message);
            }

            @Override
            public void onCanceled() {
                Timber.tag("gsdk_login_samsung").d("登录取消");
                LoginEventLogger.logChannelLoginFailure(-102, "登录取消");
                failed(callback, -102, "登录取消");
            }
        });
    }

    /**
     * Builds a result with an empty UserInfo rather than null data. A null callback skips the
     * report, though the failure event was already logged by the caller.
     */
    private void failed(IAccountCallback<UserInfoResult> callback, int code, String message) {
        UserInfoResult result = new UserInfoResult();
        result.code = code;
        result.message = message;
        result.data = new UserInfo();
        if (callback != null) {
            callback.onFailed(result);
        }
    }

    private void reportChannelLoginSuccess() {
        LoginEventLogger.logChannelLoginSuccess();
    }

    /**
     * Receives the sign value from onSuccess, wraps it as {"signValue": value}, and sends it as
     * the request data together with this instance's channel id.
     */
    private void requestChannelLogin(String oaid, final IAccountCallback<UserInfoResult> callback) {
        final LoginManager loginDispatcher = new LoginManager();
        ChannelLoginRequest loginRequest = new ChannelLoginRequest();
        loginRequest.setChannelId(channel_id);
        JSONObject params = new JSONObject();
        try {
            // put returns the same object, so params still refers to it. If put fails, params
            // stays empty and "{}" is sent.
            params = params.put("signValue", oaid);
        }catch (org.json.JSONException e){
            e.printStackTrace();
        }
        loginRequest.setData(params.toString());
        loginDispatcher.login(loginRequest, callback);
    }
}
