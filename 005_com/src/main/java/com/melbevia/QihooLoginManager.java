/*
 * Runs the channel's login and account-switch screens through Matrix and turns their result into a
 * game-SDK login. Each flow builds a ContainerActivity intent with a function code. Its dispatcher
 * callback drops cancelled results, pulls data.access_token from the result JSON into the
 * accessToken field and shows a success or failure toast; on success it calls loginWithToken. That
 * method records a new LoginSession in the static currentSession and sends the token with
 * channel_id through LoginManager.loginWithExtra. Its extra callback later attaches the returned
 * user id to that session, or clears the session on failure. Construct with the channel id and
 * orientation, then call login or switchLogin from a live Activity.
 */
package com.melbevia;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import game_sdk.packers.rocket_sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class QihooLoginManager {
    private String channel_id;
    private boolean isLandOri;
    /**
     * Shared by both dispatcher callbacks; each result overwrites it, so it holds the token from
     * the most recent completed login or switch.
     */
    private String accessToken = null;

    /**
     * One session for the whole process, shared by all instances. loginWithToken replaces it on
     * every attempt, and the extra callbacks compare against it by identity to tell whether their
     * attempt is still current.
     */
    public static LoginSession currentSession;

    /**
     * A non-static inner class, so a session can only be created through a QihooLoginManager
     * instance, as loginWithToken does with its own this.
     */
    public class LoginSession {
        public String accessToken;
        public String qihooUserId;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken){
            this.accessToken = accessToken;
        }

        public String getQihooUserId() {
            return qihooUserId;
        }

        public void setQihooUserId(String qihooUserId) {
            this.qihooUserId = qihooUserId;
        }
    }

    public static LoginSession getCurrentSession() {
        return currentSession;
    }

    public static void setCurrentSession(LoginSession s){
        currentSession = s;
    }

    public static void clearCurrentSession() {
        currentSession = null;
    }


    public QihooLoginManager(String channel_id, boolean isLandOri) {
        this.channel_id = channel_id;
        this.isLandOri = isLandOri;
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        launchLogin(activity, isLandOri, callback);
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        launchSwitchLogin(activity, isLandOri, callback);
    }

    /**
     * Callers here only pass a non-empty token. On null it logs and returns without touching
     * currentSession or the callback.
     */
    private void loginWithToken(String accessToken, IAccountCallback<UserInfoResult> callback) {
        if (accessToken == null) {
            Timber.tag("gsdk_qihoo").e("access_token is null, login fail");
            return;
        }
        // The session is installed before the request is sent, so a late result from an earlier
        // attempt finds currentSession changed and leaves it alone.
        final LoginSession session = new LoginSession();
        session.setAccessToken(accessToken);
        currentSession = session;
        LoginManager accountApi = new LoginManager();
        ChannelLoginRequest mRequest = new ChannelLoginRequest();
        mRequest.setChannelId(channel_id);
        JSONObject jsonObject = new JSONObject();
        try {
            // put returns the same object, so jsonObject keeps its identity. If put throws, the
            // request still goes out with data {}.
            jsonObject = jsonObject.put("access_token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequest.setData(jsonObject.toString());
        // The account callback receives the user-info result, while the extra callback only feeds
        // the channel user id into the session.
        accountApi.loginWithExtra(mRequest, callback, new IExtraAccountCallback<String>(){

            @Override
            public void onSuccess(@Nullable String userId) {
                // Example: attempt A starts, then attempt B replaces currentSession. A's late
                // onSuccess sees currentSession != its session and discards its id, so B's session
                // never receives A's id.
                if(!TextUtils.isEmpty(userId) && currentSession==session) {
                    currentSession.setQihooUserId(userId);
                }
            }

            @Override
            public void onFailed(@Nullable String result) {
                // This clears the shared static session only if a later login has not already
                // replaced it.
                if(currentSession==session) {
                    QihooLoginManager.clearCurrentSession();
                }
            }
        });
    }

    /**
     * The token lands in the accessToken field rather than a local. When data is null, the token
     * from an earlier result is cleared.
     */
    protected void launchLogin(final Activity activity, boolean landscape, final IAccountCallback<UserInfoResult> callback) {
        Intent intent = buildLoginIntent(activity, landscape);
        IDispatcherCallback loginCallback = new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                // A null or unparseable result does not count as cancelled; it falls through to
                // the failure branch, where reportLoginError reports error code 0.
                if (isLoginCancelled(data)) {
                    return;
                }

                if (data != null) {
                    accessToken = parseAccessToken(data);
                } else {
                    accessToken = null;
                }

                if (!TextUtils.isEmpty(accessToken)) {
                    Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.qihoo_login_success), Toast.LENGTH_LONG).show();
                    Timber.tag("gsdk_qihoo_login").i("------->login data received");
                    // The channel success event is logged even when callback is null; in that case
                    // loginWithToken is skipped and no game-SDK login happens.
                    SdkEventLogger.logLoginChannelSuccess();
                    if (null != callback) {
                        loginWithToken(accessToken, callback);
                    }
                } else {
                    Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.qihoo_login_fail), Toast.LENGTH_LONG).show();
                    reportLoginError(data);
                }
            }
        };

        // With a null or finishing activity nothing is launched, so neither toast nor callback
        // ever fires.
        if (activity != null && !activity.isFinishing()) {
            Matrix.execute(activity, intent, loginCallback);
        }
    }

    private Intent buildLoginIntent(Activity activity, boolean landscape) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("screen_orientation", landscape);
        // 257: Qihoo login function
        intent.putExtra("function_code", 257);
        intent.putExtra("show_autologin_switch", true);
        return intent;
    }

    private boolean isLoginCancelled(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt also returns -1 when errno is absent or not a number, so a result such as
            // {"data":{}} with no errno takes the cancel path too.
            int errorCode = jsonObject.optInt("errno", -1);
            // errno -1 is treated as a cancelled login
            if (-1 == errorCode) {
                Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.qihoo_login_cancel), Toast.LENGTH_LONG).show();
                return true;
            }
            return false;
        } catch (Exception e) {
            // Unparseable input, including null, is reported as not cancelled, so the caller
            // reaches its failure handling.
            return false;
        }
    }

    /**
     * Expects the token at data.access_token. Null input or a missing object or key makes the
     * constructor, getJSONObject or getString throw, and the method then returns null.
     */
    private String parseAccessToken(String data) {
        String token = null;
        try {
            JSONObject dataObj = new JSONObject(data);
            JSONObject jsonData = dataObj.getJSONObject("data");
            token = jsonData.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }

    private void reportLoginError(String data) {
        JSONObject obj = new JSONObject();
        // errCode stays 0 when data is null or not JSON and becomes -1 when errno is missing. The
        // failure is always reported with code -103, and errno appears only inside the message.
        int errCode = 0;
        try {
            obj = new JSONObject(data);
            errCode = obj.optInt("errno", -1);
        } catch (Exception e) {
        }
        String errorMsg = "360渠道登录失败，错误码 = " + errCode;
        SdkEventLogger.logLoginChannelFail(-103, errorMsg);
    }

    /**
     * Mirrors launchLogin, but with function code 258 and Matrix.invokeActivity. It does not log
     * the channel success event, and it still runs loginWithToken when callback is null.
     */
    private void launchSwitchLogin(final Activity activity, boolean landscape, final ISwitchCallback<UserInfoResult> callback) {

        Intent intent = buildSwitchIntent(activity, landscape);
        IDispatcherCallback loginCallback = new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                if (isLoginCancelled(data)) {
                    return;
                }

                if (data != null) {
                    accessToken = parseAccessToken(data);
                } else {
                    accessToken = null;
                }

                if (!TextUtils.isEmpty(accessToken)) {
                    Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.qihoo_login_success), Toast.LENGTH_LONG).show();
                    Timber.tag("jdoe").i("------->switch login data received");

                    // Adapts the ISwitchCallback to the IAccountCallback that loginWithToken
                    // takes, forwarding success and failure only when callback is non-null.
                    IAccountCallback<UserInfoResult> innerCallback = new IAccountCallback<UserInfoResult>() {
                        @Override
                        public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                            if (null != callback) {
                                callback.onSuccess(userInfoResult);
                            }
                        }

                        @Override
                        public void onFailed(@Nullable UserInfoResult userInfoResult) {
                            if (null != callback) {
                                callback.onFailed(userInfoResult);
                            }
                        }
                    };

                    loginWithToken(accessToken, innerCallback);
                } else {
                    Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.qihoo_login_fail), Toast.LENGTH_LONG).show();
                    reportLoginError(data);
                }
            }
        };

        if (activity != null && !activity.isFinishing()) {
            Matrix.invokeActivity(activity, intent, loginCallback);
        }
    }

    private Intent buildSwitchIntent(Activity activity, boolean landscape) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("show_autologin_switch", true);
        intent.putExtra("screen_orientation", landscape);
        // 258: Qihoo switch-account function
        intent.putExtra("function_code", 258);
        return intent;
    }
}
