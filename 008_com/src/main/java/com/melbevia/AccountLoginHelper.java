/*
 * Starts a channel account login through GamePlatform and turns its outcome into the caller's
 * IAccountCallback. Errors and cancels become a UserInfoResult with code -103 or -102, and they
 * are also reported to SdkEventReporter. A successful channel login wraps its token as JSON
 * together with the channel id and sends it to LoginManager, which takes over the same callback.
 */
package com.melbevia;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.gionee.gamesdk.floatwindow.AccountInfo;
import com.gionee.gamesdk.floatwindow.GamePlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录辅助类
 */
public class AccountLoginHelper {
    public void login(final Activity activity, final String channelId, final IAccountCallback<UserInfoResult> callback) {
        GamePlatform.loginAccount(activity, true, new GamePlatform.LoginListener() {
            @Override
            public void onError(Object error) {
                // With no callback nothing is built and the failure is not reported either,
                // because the report sits inside this check.
                if (callback != null) {
                    UserInfoResult result = new UserInfoResult();
                    result.code = -103;
                    result.message = "login fail";
                    result.data = null;

                    callback.onFailed(result);
                    SdkEventReporter.reportLoginChannelFail(-103, "login fail");
                }
            }

            @Override
            public void onSuccess(final AccountInfo info) {
                if (info == null) {
                    return;
                }
                String token = info.mToken;
                SdkEventReporter.reportLoginChannelSuccess();
                // The caller's callback is passed through unchanged, so its final success or
                // failure comes from LoginManager, not from this listener.
                LoginManager client = new LoginManager();
                client.login(buildLoginRequest(channelId, token), callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    UserInfoResult result = new UserInfoResult();
                    result.code = -102;
                    result.message = "login cancel";

                    callback.onFailed(result);
                    SdkEventReporter.reportLoginChannelFail(-102, "login cancel");
                }
            }

        });
    }

    /**
     * Packs the token as JSON into the request data: for token "abc" the data is
     * {"amigo_token":"abc"}, and a null token leaves it as {} because JSONObject.put with null
     * removes the key.
     */
    private ChannelLoginRequest buildLoginRequest(String channelId, String token) {
        ChannelLoginRequest request = new ChannelLoginRequest();
        request.setChannelId(channelId);
        JSONObject channelInfoJson = new JSONObject();
        try {
            channelInfoJson.put("amigo_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setData(channelInfoJson.toString());

        return request;
    }
}
