/*
 * Runs the account flows (channel login, token exchange, real-name verification and logout) as
 * asynchronous requests through one Retrofit-style client built per instance. Each public method
 * builds a parameter map and enqueues a call. Its response handler then turns the server reply
 * into a result for the caller's callback. Login replies pass through buildUserInfoResult, which
 * writes the open id, access token, create time and verified flag into GameSdkConfig as a side
 * effect, while login failures call clearUserInfo to blank those globals. The optional extraParams
 * map, set only by the second constructor, feeds user fields into the login result and the debug
 * reports.
 */
package com.melbevia;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.api.RealNameApi;
import com.bytedance.ttgame.channel.account.pojo.VerifyResponse;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.account.ExchangeData;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import static com.melbevia.ErrorCodes.ERROR_ACCOUNT_WARNING;
import static com.melbevia.ErrorCodes.ERROR_NETWORK;
import static com.melbevia.ErrorCodes.ERROR_UNKNOWN;

/**
 * 执行各种账号流程的类
 */
public class LoginManager {
    private static final String LOG_TAG = "gsdk_login";
    /**
     * Message paired with ERROR_NETWORK in built results, both in buildErrorResult when there is
     * no reply and in buildExchangeError on a transport failure.
     */
    private static final String NETWORK_ERROR_MSG = "network error";
    /**
     * Client created in either constructor; each API interface used here is created from it at the
     * start of every call.
     */
    private IRetrofit retrofit;
    /**
     * Stays null with the no-argument constructor. Keys read are userId, nickName, avatarUrl,
     * token, isBound, loginTime, hasPwd and mobile; userId must hold a Long for the casts in the
     * login callbacks to succeed.
     */
    private HashMap<String, Object> extraParams = null;

    /**
     * Without extra params, login debug reports fall back to the user id stored in GameSdkConfig.
     */
    public LoginManager() {
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://login-api.example/");
    }

    public LoginManager(HashMap<String, Object> map) {
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://login-api.example/");
        // The caller's map is kept by reference, so entries changed later are seen by callbacks
        // that run afterwards.
        extraParams = map;
    }

    /**
     * 通过渠道登录
     */
    public void login(final ChannelLoginRequest request, final IAccountCallback<UserInfoResult> callback) {
        try {
            // Captured before the request so the success branch can report the elapsed time, e.g.
            // a start of 1000 ms and an end of 1350 ms reports 350.
            final long startTime = System.currentTimeMillis();
            // The fast-flag event is only logged for channels other than bsdk and GooglePlay.
            if (!isBsdkChannel()) {
                SdkEventLogger.logLoginWithFastFlag(null, null);
            }


            LoginApi api = retrofit.create(LoginApi.class);
            // Request body: install id, server device id, adjust id, plus the channel id and
            // opaque data taken from the request.
            Map<String, Object> map = new HashMap<>();
            map.put("iid", AppLogContext.getInstance().getInstallId());
            map.put("device_id", AppLogContext.getInstance().getServerDeviceId());
            map.put("adjust_id", GameSdkConfig.getAdid());
            map.put("channel_id", request.getChannelId());
            map.put("data", request.getData());


            // enqueue returns at once, so the surrounding try/catch only covers building and
            // sending the request, not the handlers below.
            api.login(true, map).enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    // With no callback the reply is dropped entirely: no result is built, so
                    // GameSdkConfig is not updated and nothing is logged.
                    if (callback == null) {
                        return;
                    }
                    // Building the result also stores session values in GameSdkConfig whenever the
                    // body carries data.
                    final UserInfoResult result = buildUserInfoResult(response.body(), request);
                    // Code 0 is the only success case; any other code, including ERROR_UNKNOWN for
                    // a missing body, takes the failure branch.
                    if (result.code == 0) {
                        long loginEndTime = System.currentTimeMillis();
                        callback.onSuccess(result);
                        // Reads the unique id that buildUserInfoResult just stored from the
                        // reply's sdk open id.
                        ServiceManager.get().getService(ISecureService.class).setUserInfo(request.getUserType(), GameSdkConfig.getUniqueId());
                        ServiceManager.get().getService(IRedPacketService.class).relateRedPacket();
                        if (isBsdkChannel()) {
                            SdkEventLogger.logLoginSuccess(GameSdkConfig.getLoginWay());
                        } else {
                            SdkEventLogger.logLoginSuccess(null);
                        }

                        // Report errors are caught and logged so they cannot escape after the
                        // caller has already received onSuccess.
                        try {
                            // A userId in extraParams takes precedence over the user id stored in
                            // GameSdkConfig.
                            if (extraParams != null && extraParams.containsKey("userId")) {
                                long userId = (long) extraParams.get("userId");
                                LoginDebugReporter.reportLoginSuccess(userId, GameSdkConfig.getUniqueId(), loginEndTime - startTime);
                            } else {
                                LoginDebugReporter.reportLoginSuccess(GameSdkConfig.getsUserId(), GameSdkConfig.getUniqueId(), loginEndTime - startTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOG_TAG).e(e);
                        }
                    } else {
                        // Only ERROR_ACCOUNT_WARNING shows the server message, as a long toast,
                        // and only when an app context is available.
                        if (result.code == ERROR_ACCOUNT_WARNING && SdkCoreData.getInstance().getAppContext() != null) {
                            Toast.makeText(SdkCoreData.getInstance().getAppContext(), result.message, Toast.LENGTH_LONG).show();
                        }

                        if (isBsdkChannel()) {
                            SdkEventLogger.logLoginFail(GameSdkConfig.getLoginWay(), result.code, result.message);
                        } else {
                            SdkEventLogger.logLoginFail(null, result.code, result.message);
                        }
                        // Blanks session values that buildUserInfoResult may have just written,
                        // e.g. when the reply had data but a nonzero code.
                        clearUserInfo();
                        callback.onFailed(result);

                        if (extraParams != null && extraParams.containsKey("userId")) {
                            long userId = (long) extraParams.get("userId");
                            LoginDebugReporter.reportLoginFailure(result.code, result.message, userId);
                        } else {
                            LoginDebugReporter.reportLoginFailureByCode(result.code, result.message);
                        }

                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    // Unlike onResponse, this path clears the session and writes the events and
                    // reports even when there is no callback.
                    clearUserInfo();
                    if (null != callback) {
                        callback.onFailed(buildErrorResult(null));
                    }

                    if (isBsdkChannel()) {
                        SdkEventLogger.logLoginFail(GameSdkConfig.getLoginWay(), ERROR_NETWORK, t.getMessage());
                    } else {
                        SdkEventLogger.logLoginFail(null, ERROR_NETWORK, t.getMessage());
                    }

                    if (t != null) {
                        if (extraParams != null && extraParams.containsKey("userId")) {
                            long userId = (long) extraParams.get("userId");
                            LoginDebugReporter.reportLoginFailure(ERROR_NETWORK, t.getMessage(), userId);
                        } else {
                            LoginDebugReporter.reportLoginFailureByCode(ERROR_NETWORK, t.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag(LOG_TAG).e(e);
        }
    }

    /**
     * Same flow as login, plus a second callback that gets the channel uid on success or a fixed
     * failure string otherwise.
     */
    public void loginWithExtra(final ChannelLoginRequest request, final IAccountCallback<UserInfoResult> callback,
                               final IExtraAccountCallback<String> extraCallback) {

        try {
            final long startTime = System.currentTimeMillis();

            if (!isBsdkChannel()) {
                SdkEventLogger.logLoginWithFastFlag(null, null);
            }


            LoginApi api = retrofit.create(LoginApi.class);
            Map<String, Object> map = new HashMap<>();
            map.put("iid", AppLogContext.getInstance().getInstallId());
            map.put("device_id", AppLogContext.getInstance().getServerDeviceId());
            map.put("adjust_id", GameSdkConfig.getAdid());
            map.put("channel_id", request.getChannelId());
            map.put("data", request.getData());


            api.login(true, map).enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (callback == null) {
                        return;
                    }
                    final UserInfoResult result = buildUserInfoResult(response.body(), request);
                    if (result.code == 0) {
                        long loginEndTime = System.currentTimeMillis();
                        callback.onSuccess(result);
                        // Reads the raw body, so a success code with no data passes null here.
                        // extraCallback always fires after the main callback.
                        extraCallback.onSuccess(response.body().getData() != null ? response.body().getData().getChannel_uid() : null);
                        ServiceManager.get().getService(ISecureService.class).setUserInfo(request.getUserType(), GameSdkConfig.getUniqueId());
                        ServiceManager.get().getService(IRedPacketService.class).relateRedPacket();
                        if (isBsdkChannel()) {
                            SdkEventLogger.logLoginSuccess(GameSdkConfig.getLoginWay());
                        } else {
                            SdkEventLogger.logLoginSuccess(null);
                        }

                        try {
                            if (extraParams != null && extraParams.containsKey("userId")) {
                                long userId = (long) extraParams.get("userId");
                                LoginDebugReporter.reportLoginSuccess(userId, GameSdkConfig.getUniqueId(), loginEndTime - startTime);
                            } else {
                                LoginDebugReporter.reportLoginSuccess(GameSdkConfig.getsUserId(), GameSdkConfig.getUniqueId(), loginEndTime - startTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOG_TAG).e(e);
                        }
                    } else {
                        if (result.code == ERROR_ACCOUNT_WARNING && SdkCoreData.getInstance().getAppContext() != null) {
                            Toast.makeText(SdkCoreData.getInstance().getAppContext(), result.message, Toast.LENGTH_LONG).show();
                        }

                        if (isBsdkChannel()) {
                            SdkEventLogger.logLoginFail(GameSdkConfig.getLoginWay(), result.code, result.message);
                        } else {
                            SdkEventLogger.logLoginFail(null, result.code, result.message);
                        }
                        clearUserInfo();
                        callback.onFailed(result);
                        // The extra callback fails with the same fixed string here and on
                        // transport failure.
                        extraCallback.onFailed("登录失败，无法进行额外操作");

                        if (extraParams != null && extraParams.containsKey("userId")) {
                            long userId = (long) extraParams.get("userId");
                            LoginDebugReporter.reportLoginFailure(result.code, result.message, userId);
                        } else {
                            LoginDebugReporter.reportLoginFailureByCode(result.code, result.message);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    clearUserInfo();
                    if (null != callback) {
                        callback.onFailed(buildErrorResult(null));
                        // Only reached when the main callback is present, so the extra callback is
                        // skipped too when callback is null.
                        extraCallback.onFailed("登录失败，无法进行额外操作");
                    }

                    if (isBsdkChannel()) {
                        SdkEventLogger.logLoginFail(GameSdkConfig.getLoginWay(), ERROR_NETWORK, t.getMessage());
                    } else {
                        SdkEventLogger.logLoginFail(null, ERROR_NETWORK, t.getMessage());
                    }

                    if (t != null) {
                        if (extraParams != null && extraParams.containsKey("userId")) {
                            long userId = (long) extraParams.get("userId");
                            LoginDebugReporter.reportLoginFailure(ERROR_NETWORK, t.getMessage(), userId);
                        } else {
                            LoginDebugReporter.reportLoginFailureByCode(ERROR_NETWORK, t.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag(LOG_TAG).e(e);
        }
    }

    /**
     * 交换token
     *
     * @param code:    授权码
     */
    public void exchangeAccessToken(String code, final IAccountCallback<ExchangeTokenResponse> callback) {
        LoginApi api = retrofit.create(LoginApi.class);
        Map<String, Object> param = new HashMap<>();
        param.put("code", code);
        api.exchangeAccessToken(true, param).enqueue(new Callback<ExchangeTokenResponse>() {
            @Override
            public void onResponse(Call<ExchangeTokenResponse> call, SsResponse<ExchangeTokenResponse> response) {
                // The checks run in this order so that each dereference is guarded: response,
                // body, success flag, then data.
                if (response == null
                        || response.body() == null
                        || !response.body().isSuccess()
                        || response.body().data == null) {
                    // Credentials are blanked before the callback check, so a failed exchange
                    // clears them even without a callback.
                    saveCredentials("", "");
                    if (null == callback) {
                        return;
                    }

                    // When a response has a body, that body is passed on as it is. A missing
                    // response or body gets a built ERROR_UNKNOWN result.
                    if (response != null && response.body() != null) {
                        callback.onFailed(response.body());
                    } else {
                        callback.onFailed(buildExchangeError(ERROR_UNKNOWN, "unknown"));
                    }

                    return;
                }
                ExchangeData data = response.body().data;
                // The open id and token are saved before the red packet link and before the
                // callback, so both see the new values.
                saveCredentials(data.sdkOpenId, data.accessToken);
                ServiceManager.get().getService(IRedPacketService.class).relateRedPacket();
                if (null != callback) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ExchangeTokenResponse> call, Throwable t) {
                // A transport failure also blanks the credentials and reports ERROR_NETWORK with
                // the network error message.
                saveCredentials("", "");
                if (null != callback) {
                    callback.onFailed(buildExchangeError(ERROR_NETWORK, NETWORK_ERROR_MSG));
                }
            }
        });
    }

    /**
     * Writes the pair to GameSdkConfig; the exchange failure paths pass empty strings to clear
     * them.
     */
    private void saveCredentials(String uniqueId, String accessToken) {
        GameSdkConfig.setUniqueId(uniqueId);
        GameSdkConfig.setAccessToken(accessToken);
    }

    /**
     * 实名认证
     *
     * @param realName:       真实姓名
     * @param identityNumber: 身份证信息
     */
    public void realNameVerify(Context activity, String realName, String identityNumber,
                               final IAccountCallback<UserInfoResult> callback) {
        // The open id comes from GameSdkConfig, so it is whatever the last login or exchange
        // stored, or empty after a clear.
        RealNameApi api = retrofit.create(RealNameApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("sdk_open_id", GameSdkConfig.getUniqueId());
        map.put("real_name", realName);
        map.put("identity_number", identityNumber);
        api.realNameVerify(true, map).enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, SsResponse<VerifyResponse> response) {
                VerifyResponse body = response.body();
                // Failure when there is no body or the body reports no success.
                if (body == null || !body.isSuccess()) {
                    UserInfoResult errorResult = new UserInfoResult();
                    // A server failure keeps the server's code and message; a missing body becomes
                    // the ERROR_NETWORK result.
                    if (null != body) {
                        errorResult.code = body.code;
                        errorResult.message = body.message;
                    } else {
                        errorResult = buildErrorResult(null);
                    }

                    if (callback != null) {
                        if (body != null) {
                            Timber.tag(LOG_TAG).d("gsdk realNameVerify fail, code = " + body.code);
                        }
                        callback.onFailed(errorResult);
                    }
                } else {
                    // The verified flag is set whether or not a callback is given.
                    GameSdkConfig.setsIsVerify(true);
                    if (callback == null) {
                        return;
                    }

                    // The success result carries the server's code and message but no user data.
                    UserInfoResult userInfoResult = new UserInfoResult();
                    userInfoResult.code = body.code;
                    userInfoResult.message = body.message;
                    Timber.tag(LOG_TAG).d("gsdk realNameVerify success");
                    callback.onSuccess(userInfoResult);
                }
            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                // A transport failure leaves the verified flag as it was and reports
                // ERROR_NETWORK.
                if (callback != null) {
                    Timber.tag(LOG_TAG).d("gsdk realNameVerify fail, network timeout");
                    callback.onFailed(buildErrorResult(null));
                }
            }
        });
    }

    /**
     * 登出操作
     *
     * @param params:   登出接口的额外参数
     * @param callback: 登出回调
     */
    public void logout(Context activity, HashMap<String, Object> params, final IAccountCallback<UserInfoResult> callback) {
        // The logout log is sent before the request, whatever the outcome.
        SdkCoreData.getInstance().sendLog("logout", null);
        LoginApi api = retrofit.create(LoginApi.class);
        HashMap<String, Object> map = new HashMap<>();
        // params must not be null because putAll runs on it. A token key in params replaces the
        // stored token, since putAll runs after this put.
        map.put("token", GameSdkConfig.getAccessToken());

        map.putAll(params);
        api.logout(true, map).enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                // callback is used without a null check in both handlers, so the caller must
                // supply one.
                SdkUserInfo info = response.body();
                // A null body or nonzero code fails. With a body, the server's code and message
                // are passed through; otherwise the result is ERROR_NETWORK.
                if (info == null || info.getCode() != 0) {
                    callback.onFailed(buildErrorResult(info));
                    if (info != null) {
                        Timber.tag(LOG_TAG).d("gsdk logout fail code = %d", info.getCode());
                    }
                } else {
                    if (null != activity) {
                        // Turns off auto login in the cache, keyed on the application context.
                        CacheStore.putBoolean("is_auto_login", false, activity.getApplicationContext());
                    }
                    if (null != activity) {
                        CacheStore.putBoolean("is_auto_login", false, activity.getApplicationContext());
                    }

                    // The session is cleared only on a successful logout; a failed logout leaves
                    // the stored token and ids in place.
                    clearUserInfo();
                    UserInfoResult userInfoResult = new UserInfoResult();
                    // Always 0 here, because the branch above handled every nonzero code.
                    userInfoResult.code = info.getCode();
                    userInfoResult.message = info.getMessage();
                    callback.onSuccess(userInfoResult);
                    Timber.tag(LOG_TAG).d("gsdk logout success");
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                Timber.tag(LOG_TAG).d("gsdk logout fail, network timeout");
                // A transport failure reports ERROR_NETWORK and leaves the session untouched.
                callback.onFailed(buildErrorResult(null));
            }
        });
    }

    /**
     * Converts a login reply into a result. When the reply has data, it also overwrites the
     * session globals, even when the code is nonzero.
     */
    private UserInfoResult buildUserInfoResult(SdkUserInfo info, ChannelLoginRequest request) {
        UserInfoResult result = new UserInfoResult();
        // Returns early with no data: the reply's code and message when info exists, otherwise
        // ERROR_UNKNOWN with no message.
        if (info == null || info.getData() == null || request == null) {
            if (info != null) {
                result.code = info.getCode();
                result.message = info.getMessage();
            } else {
                result.code = ERROR_UNKNOWN;
            }

            return result;
        }
        //information from network
        result.message = info.getMessage();
        result.code = info.getCode();


        //extra information
        UserInfo userInfo = new UserInfo();
        // The create time is stored both in UserCreateTimeStore and in GameSdkConfig.
        UserCreateTimeStore.setUserCreateTime(info.getData().getCreateTime());
        GameSdkConfig.setUniqueId(info.getData().getSdkOpenId());
        GameSdkConfig.setAccessToken(info.getData().getAccessToken());
        GameSdkConfig.setUserCreateTime(info.getData().getCreateTime());
        GameSdkConfig.setsIsVerify(info.getData().isVerified());


        // The token also travels in the result for the caller, besides being stored globally.
        userInfo.setToken(info.getData().getAccessToken());
        ExtraData extraData = new ExtraData();
        // user type 1 is a guest
        extraData.setGuest(1 == request.getUserType());
        extraData.setUserType(request.getUserType());
        extraData.setVerified(info.getData().isVerified());
        // The identity type comes from cloud config, not from the reply.
        extraData.setIdentityType(CloudConfigManager.getInstance().getIdentityType());


        // The channel is left unset when no config is loaded.
        if (SdkCoreData.getInstance().getConfig() != null) {
            extraData.setChannel(SdkCoreData.getInstance().getConfig().channel);
        }
        if (SdkCoreData.getInstance().getAppContext() != null) {
            // The guest entrance flag defaults to true when nothing is cached.
            extraData.setGuestEntrance(CacheStore.getBoolean("is_guest_entrance", SdkCoreData.getInstance().getAppContext(), true));
        }
        if (extraParams != null) {
            // All fields share one try, so a failed cast stops the rest but keeps the earlier
            // ones. For example, an Integer loginTime keeps userId through isBound set but skips
            // loginTime, hasPwd and mobile.
            try {
                extraData.setUserId((Long) extraParams.get("userId"));
                extraData.setNickname((String) extraParams.get("nickName"));
                extraData.setAvatarUrl((String) extraParams.get("avatarUrl"));
                extraData.setToken((String) extraParams.get("token"));
                extraData.setBound((Boolean) extraParams.get("isBound"));
                extraData.setLoginTime((Long) extraParams.get("loginTime"));
                extraData.setHasPwd((Boolean) extraParams.get("hasPwd"));
                extraData.setMobile((String) extraParams.get("mobile"));
            } catch (Exception e) {
                Timber.tag(LOG_TAG).e(e);
            }
        }

        // Set after the extraParams block, so the request's user id replaces any userId taken from
        // extraParams.
        extraData.setChannelId(request.getChannelId());
        extraData.setUserId(request.getUserId());


        userInfo.setExtraData(extraData);
        result.data = userInfo;


        return result;
    }

    /**
     * Resets the store's create time, unique id, user id and access token. GameSdkConfig's create
     * time and verified flag keep their values.
     */
    private void clearUserInfo() {
        UserCreateTimeStore.setUserCreateTime("");
        GameSdkConfig.setUniqueId("");
        GameSdkConfig.setsUserId(0L);
        GameSdkConfig.setAccessToken("");
    }

    /**
     * With a reply, its code and message are used; with null, the result is ERROR_NETWORK with the
     * network error message.
     */
    private UserInfoResult buildErrorResult(SdkUserInfo info) {
        UserInfoResult result = new UserInfoResult();
        if (null != info) {
            result.message = info.getMessage();
            result.code = info.getCode();
        } else {
            result.message = NETWORK_ERROR_MSG;
            result.code = ERROR_NETWORK;
        }

        return result;
    }


    /**
     * Builds a failure response locally so callers get the same type as a server reply, with only
     * code and message set.
     */
    private ExchangeTokenResponse buildExchangeError(int code, String msg) {
        ExchangeTokenResponse response = new ExchangeTokenResponse();
        response.code = code;
        response.message = msg;
        return response;
    }

    /**
     * Case-sensitive match on the configured channel name. It decides whether login events carry
     * GameSdkConfig's login way or null.
     */
    private boolean isBsdkChannel() {
        return "bsdk".equals(SdkCoreData.getInstance().getConfig().channel)
                || "GooglePlay".equals(SdkCoreData.getInstance().getConfig().channel);
    }
}
