/*
 * Runs the account network calls (channel login, access-token exchange, real-name verification and
 * logout) through one Retrofit-style client built in the constructor. Session state lives in
 * GameSdkConfig's static setters. A login enqueues a map of install, device, adjust and request
 * ids. On any response with a callback, buildUserInfoResult turns the body into a UserInfoResult,
 * first writing open id, token, create time and verified flag into GameSdkConfig. A failure then
 * wipes them with clearUserData. The optional userParams map adds profile fields and the user id
 * used for monitor logging. Events go to SdkEventReporter, with the login way only for channels
 * isBsdkChannel accepts.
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

public class AccountManager {
    private static final String LOG_TAG = "gsdk_login";
    private static final String NETWORK_ERROR_MESSAGE = "network error";
    /**
     * Optional caller data; stays null with the no-arg constructor. Keys read are "userId" (Long),
     * "nickName", "avatarUrl", "token", "mobile" (String), "isBound", "hasPwd" (Boolean) and
     * "loginTime" (Long).
     */
    private HashMap<String, Object> userParams = null;

    public AccountManager() {
        // Both constructors build the client the same way, so every request method works whichever
        // constructor was used.
        retrofit = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://gsdk.example/");
    }

    public AccountManager(HashMap<String, Object> userParams) {
        retrofit = ServiceManager.get().getService(IRetrofitService.class)
                .createNewRetrofit("https://gsdk.example/");
        this.userParams = userParams;
    }

    /**
     * Shared by every request method, which each call create() on it for the API interface they
     * need.
     */
    private
    IRetrofit retrofit;

    /**
     * Asynchronous channel login; the result reaches the callback from the enqueued Retrofit
     * callback, not from this method's return.
     */
    public void login(final ChannelLoginRequest request, final IAccountCallback<UserInfoResult> callback) {
        try {
            // Start time in milliseconds; on success the elapsed time E - S goes to the monitor
            // log, e.g. S = 1000 and E = 1350 log 350.
            final long S = System.currentTimeMillis();
            // The fast-flag event is sent only for channels that are neither "bsdk" nor
            // "GooglePlay".
            if (!isBsdkChannel()) {
                SdkEventReporter.reportLoginWithFastFlag(null, null);
            }
            LoginApi api = retrofit.create(LoginApi.class);
            Map<String, Object> params = new HashMap<>();
            params.put("iid", AppLogContext.getInstance().getInstallId());
            params.put("device_id", AppLogContext.getInstance()
                    .getServerDeviceId());
            params.put("adjust_id", GameSdkConfig.getAdid());
            params.put("channel_id", request.getChannelId());
            params.put("data", request.getData());
            // The first argument true is passed through to LoginApi as is; the call runs in the
            // background and one of the two methods below fires later.
            api.login(true, params).enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    // With no callback the response is dropped whole: buildUserInfoResult never
                    // runs, so GameSdkConfig keeps its old session and no events are sent.
                    if (callback == null) {
                        return;
                    }
                    // Writes open id, token, create time and verified flag into GameSdkConfig
                    // whenever the body has data, even before code is checked. A null body yields
                    // code ERROR_CODE_UNKNOWN (-1).
                    UserInfoResult result = buildUserInfoResult(response.body(), request);
                    // Only code 0 counts as success; any server code, including one returned
                    // without data, takes the failure branch.
                    if (result.code == 0) {
                        final long E = System.currentTimeMillis();
                        callback.onSuccess(result);
                        // Reads the unique id that buildUserInfoResult has just stored, so this
                        // must stay after that call.
                        ServiceManager.get().getService(ISecureService.class)
                                .setUserInfo(request.getUserType(), GameSdkConfig.getUniqueId());

                        ServiceManager.get().getService(IRedPacketService.class).relateRedPacket();
                        if (isBsdkChannel()) {
                            SdkEventReporter.reportLoginSuccess(GameSdkConfig.getLoginWay());
                        } else {
                            SdkEventReporter.reportLoginSuccess(null);
                        }
                        // Guards the Long cast of userParams' "userId"; a wrong type is logged and
                        // the success already delivered to the callback stands.
                        try {
                            // Without a "userId" entry the user id comes from GameSdkConfig
                            // instead.
                            if (userParams == null || !userParams.containsKey("userId")) {
                                LoginMonitorLogger.logLoginSuccess(GameSdkConfig.getsUserId(), GameSdkConfig.getUniqueId(), E - S);
                            } else {
                                LoginMonitorLogger.logLoginSuccess((Long) userParams.get("userId"), GameSdkConfig.getUniqueId(),
                                        E - S);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOG_TAG).e(e);
                        }
                    } else {
                        // The server message is shown as a long toast only for ERROR_CODE_TOAST
                        // (-4001), and only when an app context exists.
                        if (result.code == ErrorCodes2.ERROR_CODE_TOAST && SdkCoreData.getInstance()
                                .getAppContext() != null) {
                            Toast.makeText(SdkCoreData.getInstance().getAppContext(), result.message,
                                    Toast.LENGTH_LONG).show();
                        }
                        if (isBsdkChannel()) {
                            SdkEventReporter.reportLoginFail(GameSdkConfig.getLoginWay(), result.code, result.message);
                        } else {
                            SdkEventReporter.reportLoginFail(null, result.code, result.message);
                        }
                        // The session is wiped before onFailed, so the callback already sees empty
                        // open id and token.
                        clearUserData();
                        callback.onFailed(result);
                        if (userParams == null || !userParams.containsKey("userId")) {
                            LoginMonitorLogger.logLoginFailNoUid(result.code,
                                    result.message);
                        } else {
                            LoginMonitorLogger.logLoginFail(result.code,
                                    result.message, (Long) userParams.get("userId"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    // A transport failure clears the session even when no callback was given, and
                    // reports ERROR_CODE_NETWORK (-3000) with "network error".
                    clearUserData();
                    if (null != callback) {
                        callback.onFailed(buildErrorResult(null));
                    }
                    if (isBsdkChannel()) {
                        SdkEventReporter.reportLoginFail(GameSdkConfig.getLoginWay(), ErrorCodes2.ERROR_CODE_NETWORK, t.getMessage());
                    } else {
                        SdkEventReporter.reportLoginFail(null, ErrorCodes2.ERROR_CODE_NETWORK, t.getMessage());
                    }
                    if (t != null) {
                        if (userParams == null || !userParams.containsKey("userId")) {
                            LoginMonitorLogger.logLoginFailNoUid(ErrorCodes2.ERROR_CODE_NETWORK,
                                    t.getMessage());
                        } else {
                            LoginMonitorLogger.logLoginFail(ErrorCodes2.ERROR_CODE_NETWORK,
                                    t.getMessage(), (Long) userParams.get("userId"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or enqueuing the request are only logged; the callback is not
            // invoked in that case.
            e.printStackTrace();
            Timber.tag(LOG_TAG).e(e);
        }
    }

    /**
     * Same flow as login, plus extraCallback. It receives the channel uid on success, or a fixed
     * Chinese failure string on failure.
     */
    public void loginWithExtra(final ChannelLoginRequest request, final IAccountCallback<UserInfoResult> callback, final IExtraAccountCallback<String> extraCallback) {
        try {
            final long S = System.currentTimeMillis();
            if (!isBsdkChannel()) {
                SdkEventReporter.reportLoginWithFastFlag(null, null);
            }
            LoginApi api = retrofit.create(LoginApi.class);
            Map<String, Object> params = new HashMap<>();
            params.put("iid", AppLogContext.getInstance().getInstallId());
            params.put("device_id", AppLogContext.getInstance()
                    .getServerDeviceId());
            params.put("adjust_id", GameSdkConfig.getAdid());
            params.put("channel_id", request.getChannelId());
            params.put("data", request.getData());
            api.login(true, params).enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (callback == null) {
                        return;
                    }
                    UserInfoResult result = buildUserInfoResult(response.body(), request);
                    if (result.code == 0) {
                        final long E = System.currentTimeMillis();
                        callback.onSuccess(result);
                        // Sends the channel uid from the body's data object, or null when the body
                        // has no data.
                        extraCallback.onSuccess(response.body().getData() != null ? response.body().getData().getChannel_uid() : null);
                        ServiceManager.get().getService(ISecureService.class)
                                .setUserInfo(request.getUserType(), GameSdkConfig.getUniqueId());

                        ServiceManager.get().getService(IRedPacketService.class).relateRedPacket();
                        if (isBsdkChannel()) {
                            SdkEventReporter.reportLoginSuccess(GameSdkConfig.getLoginWay());
                        } else {
                            SdkEventReporter.reportLoginSuccess(null);
                        }
                        try {
                            if (userParams == null || !userParams.containsKey("userId")) {
                                LoginMonitorLogger.logLoginSuccess(GameSdkConfig.getsUserId(), GameSdkConfig.getUniqueId(), E - S);
                            } else {
                                LoginMonitorLogger.logLoginSuccess((Long) userParams.get("userId"), GameSdkConfig.getUniqueId(),
                                        E - S);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOG_TAG).e(e);
                        }
                    } else {
                        if (result.code == ErrorCodes2.ERROR_CODE_TOAST && SdkCoreData.getInstance()
                                .getAppContext() != null) {
                            Toast.makeText(SdkCoreData.getInstance().getAppContext(), result.message,
                                    Toast.LENGTH_LONG).show();
                        }
                        if (isBsdkChannel()) {
                            SdkEventReporter.reportLoginFail(GameSdkConfig.getLoginWay(), result.code, result.message);
                        } else {
                            SdkEventReporter.reportLoginFail(null, result.code, result.message);
                        }
                        clearUserData();
                        callback.onFailed(result);
                        // The same fixed string is used for both server and transport failures.
                        extraCallback.onFailed("登录失败，无法进行额外操作");
                        if (userParams == null || !userParams.containsKey("userId")) {
                            LoginMonitorLogger.logLoginFailNoUid(result.code,
                                    result.message);
                        } else {
                            LoginMonitorLogger.logLoginFail(result.code,
                                    result.message, (Long) userParams.get("userId"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    clearUserData();
                    if (null != callback) {
                        callback.onFailed(buildErrorResult(null));
                        extraCallback.onFailed("登录失败，无法进行额外操作");
                    }
                    if (isBsdkChannel()) {
                        SdkEventReporter.reportLoginFail(GameSdkConfig.getLoginWay(), ErrorCodes2.ERROR_CODE_NETWORK, t.getMessage());
                    } else {
                        SdkEventReporter.reportLoginFail(null, ErrorCodes2.ERROR_CODE_NETWORK, t.getMessage());
                    }
                    if (t != null) {
                        if (userParams == null || !userParams.containsKey("userId")) {
                            LoginMonitorLogger.logLoginFailNoUid(ErrorCodes2.ERROR_CODE_NETWORK,
                                    t.getMessage());
                        } else {
                            LoginMonitorLogger.logLoginFail(ErrorCodes2.ERROR_CODE_NETWORK,
                                    t.getMessage(), (Long) userParams.get("userId"));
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
     * Trades an authorization code for credentials. Only a response whose body reports success and
     * carries data stores the open id and token; every other outcome stores empty strings for
     * both.
     */
    public void exchangeAccessToken(String code, final IAccountCallback<ExchangeTokenResponse> callback) {
        LoginApi api = retrofit.create(LoginApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        api.exchangeAccessToken(true, params).enqueue(new Callback<ExchangeTokenResponse>() {
            @Override
            public void onResponse(Call<ExchangeTokenResponse> call,
                                   SsResponse<ExchangeTokenResponse> response) {
                // Each part is checked in turn, since a missing response, body or data must all
                // take the failure branch.
                if (response != null && response.body() != null && response.body()
                        .isSuccess() && response.body().data != null) {
                    ExchangeData data = response.body().data;
                    // Stores sdkOpenId as the unique id, the same slot a channel login fills.
                    saveCredentials(data.sdkOpenId, data.accessToken);

                    ServiceManager.get().getService(IRedPacketService.class).relateRedPacket();
                    if (null != callback) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    saveCredentials("", "");
                    if (null != callback) {
                        if (null != response && null != response.body()) {
                            // A body is passed on as is; a missing response or body gets a built
                            // ERROR_CODE_UNKNOWN result.
                            callback.onFailed(response.body());
                        } else {
                            callback.onFailed(buildExchangeError(ErrorCodes2.ERROR_CODE_UNKNOWN, "unknown"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeTokenResponse> call, Throwable t) {
                // A transport failure also resets both credentials and reports ERROR_CODE_NETWORK
                // with "network error".
                saveCredentials("", "");
                if (null != callback) {
                    callback.onFailed(buildExchangeError(ErrorCodes2.ERROR_CODE_NETWORK, NETWORK_ERROR_MESSAGE));
                }
            }
        });
    }

    /**
     * Sets only unique id and access token; unlike clearUserData it leaves create time and user id
     * as they are.
     */
    private void saveCredentials(String uniqueId, String accessToken) {
        GameSdkConfig.setUniqueId(uniqueId);
        GameSdkConfig.setAccessToken(accessToken);
    }

    /**
     * Sends the unique id left by an earlier login or token exchange, plus the given name and
     * identity number.
     */
    public void realNameVerify(Context context, String realName, String cardId,
                               final IAccountCallback<UserInfoResult> callback) {
        RealNameApi api = retrofit.create(RealNameApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_open_id", GameSdkConfig.getUniqueId());
        params.put("real_name", realName);
        params.put("identity_number", cardId);
        api.realNameVerify(true, params).enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, SsResponse<VerifyResponse> response) {
                // Success needs a non-null body whose isSuccess() is true; the server's code and
                // message are copied into the result.
                VerifyResponse result = response.body();
                if (result != null && result.isSuccess()) {
                    // The verified flag is set whether or not a callback is given.
                    GameSdkConfig.setsIsVerify(true);
                    if (callback != null) {
                        UserInfoResult userInfoResult = new UserInfoResult();
                        userInfoResult.code = result.code;
                        userInfoResult.message = result.message;
                        Timber.tag(LOG_TAG).d("gsdk realNameVerify success");
                        callback.onSuccess(userInfoResult);
                    }
                } else {
                    UserInfoResult errorResult = new UserInfoResult();
                    if (null != result) {
                        errorResult.code = result.code;
                        errorResult.message = result.message;
                    } else {
                        // A response with no body is reported like a transport failure:
                        // ERROR_CODE_NETWORK and "network error".
                        errorResult = buildErrorResult(null);
                    }
                    if (callback != null) {
                        if (result != null) {
                            Timber.tag(LOG_TAG).d("gsdk realNameVerify fail, code = " + result.code);
                        }
                        callback.onFailed(errorResult);
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                if (callback != null) {
                    Timber.tag(LOG_TAG).d("gsdk realNameVerify fail, network timeout");
                    callback.onFailed(buildErrorResult(null));
                }
            }
        });
    }

    /**
     * Sends the stored access token with the caller's params. On success it clears auto-login and
     * the session; failure leaves the session in place.
     */
    public void logout(final Context context, HashMap<String, Object> params, final IAccountCallback<UserInfoResult> callback) {
        SdkCoreData.getInstance().sendLog("logout", null);
        LoginApi api = retrofit.create(LoginApi.class);
        HashMap<String, Object> localParams = new HashMap<>();
        localParams.put("token", GameSdkConfig.getAccessToken());
        // The casts let a Map<String, Object> be copied in. Because putAll runs after the put, a
        // "token" key in params replaces the stored token.
        localParams.putAll((Map<? extends String, ? extends String>) (Map<String, ?>) params);

        api.logout(true, localParams).enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                SdkUserInfo result = response.body();
                // Only a body with code 0 counts as a successful logout.
                if (result != null && result.getCode() == 0) {
                    // 清除自动登录
                    if (null != context) {
                        CacheStore.putBoolean("is_auto_login", false, context.getApplicationContext());
                    }
                    if (null != context) {
                        CacheStore.putBoolean("is_auto_login", false, context.getApplicationContext());
                    }

                    // Runs before onSuccess, so the callback sees the session already emptied.
                    clearUserData();

                    UserInfoResult logoutResult = new UserInfoResult();
                    logoutResult.code = result.getCode();
                    logoutResult.message = result.getMessage();
                    callback.onSuccess(logoutResult);
                    Timber.tag(LOG_TAG).d("gsdk logout success");
                } else {
                    // Passes the body's code and message on, or ERROR_CODE_NETWORK when the body
                    // is null.
                    callback.onFailed(buildErrorResult(result));
                    if (result != null) {
                        Timber.tag(LOG_TAG).d("gsdk logout fail code = " + result.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                Timber.tag(LOG_TAG).d("gsdk logout fail, network timeout");
                callback.onFailed(buildErrorResult(null));
            }
        });
    }

    /**
     * Builds the result the login callbacks receive and, as a side effect, writes the server
     * session into GameSdkConfig. The full path needs body, body data and request all non-null.
     * Otherwise only code and message are set, or code -1 with no body.
     */
    private UserInfoResult buildUserInfoResult(SdkUserInfo userInfo, ChannelLoginRequest request) {
        UserInfoResult result = new UserInfoResult();
        if (userInfo != null && userInfo.getData() != null && request != null) {
            result.message = userInfo.getMessage();
            result.code = userInfo.getCode();
            UserInfo data = new UserInfo();
            // The create time goes both to UserCreateTimeStore and to GameSdkConfig.
            UserCreateTimeStore.setUserCreateTime(userInfo.getData().getCreateTime());
            GameSdkConfig.setUniqueId(userInfo.getData().getSdkOpenId());
            GameSdkConfig.setAccessToken(userInfo.getData().getAccessToken());
            GameSdkConfig.setUserCreateTime(userInfo.getData().getCreateTime());
            GameSdkConfig.setsIsVerify(userInfo.getData().isVerified());
            data.setToken(userInfo.getData().getAccessToken());
            ExtraData extra = new ExtraData();
            // User type 1 marks a guest; e.g. type 1 gives guest true and user type 1, type 2
            // gives guest false.
            extra.setGuest(1 == request.getUserType());
            extra.setUserType(request.getUserType());
            extra.setVerified(userInfo.getData().isVerified());
            extra.setIdentityType(CloudConfigManager.getInstance().getIdentityType());
            if (SdkCoreData.getInstance().getConfig() != null) {
                extra.setChannel(SdkCoreData.getInstance().getConfig().channel);
            }
            if (SdkCoreData.getInstance().getAppContext() != null) {
                // Defaults to true when the "is_guest_entrance" flag was never stored.
                extra.setGuestEntrance(CacheStore.getBoolean("is_guest_entrance", SdkCoreData.getInstance().getAppContext(), true));
            }

            // Copies caller profile fields; a missing key sets null, and for Long or Boolean
            // setters taking primitives that null fails the unboxing.
            if (userParams != null) {
                try {
                    extra.setUserId((Long) userParams.get("userId"));
                    extra.setNickname((String) userParams.get("nickName"));
                    extra.setAvatarUrl((String) userParams.get("avatarUrl"));
                    extra.setToken((String) userParams.get("token"));
                    extra.setBound((Boolean) userParams.get("isBound"));
                    extra.setLoginTime((Long) userParams.get("loginTime"));
                    extra.setHasPwd((Boolean) userParams.get("hasPwd"));
                    extra.setMobile((String) userParams.get("mobile"));
                } catch (Exception e) {
                    Timber.tag(LOG_TAG).e(e);
                }
            }


            extra.setChannelId(request.getChannelId());
            // Runs after the userParams copy, so the request's user id always replaces any
            // "userId" from userParams.
            extra.setUserId(request.getUserId());
            data.setExtraData(extra);
            result.data = data;
        } else {
            if (userInfo != null) {
                result.code = userInfo.getCode();
                result.message = userInfo.getMessage();
            } else {
                result.code = ErrorCodes2.ERROR_CODE_UNKNOWN;
            }
        }
        return result;
    }

    /**
     * Resets create time, unique id, user id (to 0) and access token; the verified flag is not
     * touched.
     */
    private void clearUserData() {
        GameSdkConfig.setUserCreateTime("");
        GameSdkConfig.setUniqueId("");
        GameSdkConfig.setsUserId(0L);
        GameSdkConfig.setAccessToken("");
    }

    /**
     * With a body its code and message are used; with null it stands for a transport failure:
     * -3000 and "network error".
     */
    private UserInfoResult buildErrorResult(SdkUserInfo userInfo) {
        UserInfoResult result = new UserInfoResult();
        if (null != userInfo) {
            result.message = userInfo.getMessage();
            result.code = userInfo.getCode();
        } else {
            result.message = NETWORK_ERROR_MESSAGE;
            result.code = ErrorCodes2.ERROR_CODE_NETWORK;
        }
        return result;
    }

    /**
     * Creates a bare ExchangeTokenResponse carrying only code and message, with data unset.
     */
    private ExchangeTokenResponse buildExchangeError(int code, String message) {
        ExchangeTokenResponse response = new ExchangeTokenResponse();
        response.code = code;
        response.message = message;
        return response;
    }

    /**
     * True for the config channels "bsdk" and "GooglePlay"; it decides whether login events carry
     * the login way.
     */
    private boolean isBsdkChannel() {
        return "bsdk".equals(SdkCoreData.getInstance().getConfig().channel) || "GooglePlay".equals(SdkCoreData.getInstance().getConfig().channel);
    }
}
