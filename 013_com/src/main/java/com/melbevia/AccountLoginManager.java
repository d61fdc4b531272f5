/*
 * Turns third-party platform login outcomes, automatic-login responses and account-switch
 * responses into SDK callbacks, stored login accounts and LoginMonitor reports. authorizeCallback
 * builds a PlatformLoginCallback. When the platform succeeds, it either answers a
 * ThirdPartyAuthorizeCallback at once with the platform user id, or sends a server login request
 * and waits on the returned LiveData before calling onSuccess or onFailed. autoLoginResult and
 * switchAccountResult receive Resource objects from their callers and branch on SUCCESS and ERROR.
 * Their state is reached through the getInstance singleton: the last non-loading auto-login
 * response, and a static TTUserInfo whose user type switchAccountResult reads.
 */
package com.melbevia;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import game_sdk.packers.rocket_sdk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 第三方登录相关impl
 */
public class AccountLoginManager implements AccountLoginApi {
    private final static String LOGIN_LOG_TAG = "gsdk_login";

    /**
     * Volatile is what makes the double-checked locking in getInstance sound, because it stops
     * another thread from seeing a reference to a partly built object.
     */
    private static volatile AccountLoginManager instance;

    /**
     * This field is static, so it is shared regardless of instance. setTTUserInfo writes it, and
     * getTTUserInfo and switchAccountResult read it; it stays null until first set.
     */
    private static TTUserInfo ttUserInfo;

    /**
     * Compared case-insensitively with the switch response message, so "SUCCESS" and "Success"
     * also count as success.
     */
    private static final String SUCCESS_VALUE = "success";

    /**
     * Holds the data of the last autoLoginResult resource whose status was not LOADING, which may
     * itself be null. The ERROR branch and getUserInfoResponse read it.
     */
    private UserInfoResponse userInfoResponse;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private AccountLoginManager() {
    }

    @Override
    public LoginCallback authorizeCallback(Context context, PlatformInfo platformInfo,
                                           AuthorizeListeners.AuthorizeResultCallback callback) {
        // Delegates with checkBind false, so the server login request carries no is_check_bind
        // parameter.
        return authorizeCallback(context, platformInfo, callback, false);
    }

    /**
     * @param context      Context
     * @param platformInfo usertype属性用来填充请求
     */
    @Override
    public LoginCallback authorizeCallback(Context context, PlatformInfo platformInfo,
                                           AuthorizeListeners.AuthorizeResultCallback callback, boolean checkBind) {
        // The start time is taken when the callback is built, not when the server answers. The
        // reported duration therefore covers platform authorization plus the server round trip:
        // built at t and server success at t+2300 ms reports 2300.
        final long loginStartTime = System.currentTimeMillis();
        // A null context falls back to the application context held by SdkCoreData.
        if (context == null) {
            context = SdkCoreData.getInstance().getAppContext();
        }
        LoginCallback loginCallback = new PlatformLoginCallback(context, platformInfo.getPlatformId(), platformInfo.getPlatformName()) {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // The platform's user id; both branches below write it into the response's
                // ttUserId.
                final long userId = loginResult.userInfo.getUserId();
                // A ThirdPartyAuthorizeCallback gets no server request and no stored account, only
                // a response whose data carries nothing but ttUserId.
                if (callback instanceof AuthorizeListeners.ThirdPartyAuthorizeCallback) {
                    final long loginEndTime = System.currentTimeMillis();
                    UserInfoResponse userInfoResponse = new UserInfoResponse();
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = userId;
                    userInfoResponse.data = userInfoData;

                    callback.onSuccess(userInfoResponse);
                    Timber.tag(LOGIN_LOG_TAG).d("onLoginSuccess: 第三方授权登录成功");
                } else {
                    // Network-only resource: createCall builds the request, and asLiveData
                    // publishes its Resource states to the observer below.
                    new NetworkOnlyBoundResource<UserInfoResponse>() {

                        @NonNull
                        @Override
                        public LiveData<ApiResponse<UserInfoResponse>> createCall() {
                            // The Retrofit service is looked up and a new AccountApi is created on
                            // every call.
                            final AccountApi api = ServiceManager.get().getService(IRetrofitService.class)
                                    .createNewRetrofit("https://api.example/").create(AccountApi.class);
                            Map<String, Object> params = new HashMap<>();
                            // user_type is derived from the platform info, and is_check_bind=1 is
                            // added only when checkBind is true.
                            params.put("user_type", UserTypeUtils.getUserType(platformInfo));
                            if (checkBind) {
                                params.put("is_check_bind", 1);
                            }
                            return api.login(true, params);
                        }

                    }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
                        // Registered with observeForever, so updates arrive without any lifecycle
                        // owner. A null resource is ignored, and LOADING matches no case, so it
                        // does nothing.
                        @Override
                        public void onChanged(@Nullable Resource<UserInfoResponse> bsdkLoginResponseResource) {
                            if (bsdkLoginResponseResource == null) {
                                return;
                            }
                            switch (bsdkLoginResponseResource.status) {
                                case SUCCESS:
                                    // A SUCCESS resource with null data falls through to the break
                                    // with no callback at all.
                                    final UserInfoResponse userInfoResponse = bsdkLoginResponseResource.data;
                                    if (userInfoResponse != null) {
                                        // Code 0 is the only success; any other code takes the
                                        // failure path with the server's code and message.
                                        if (userInfoResponse.code == 0) {
                                            final long loginEndTime = System.currentTimeMillis();
                                            UserInfoData userInfoData = userInfoResponse.data;
                                            // Overwrites the server's ttUserId with the platform
                                            // user id before the account is saved and returned.
                                            userInfoData.ttUserId = userId;

                                            // Order here is save the account, log, call onSuccess,
                                            // then report. A thrown exception in onSuccess would
                                            // skip the report.
                                            new LoginAccountStore().saveLoginAccount(userInfoData);

                                            Timber.tag(LOGIN_LOG_TAG).d("onLoginSuccess: passport授权登录成功");

                                            callback.onSuccess(userInfoResponse);
                                            //请求成功
                                            if (2 != UserTypeUtils.getUserType(platformInfo) && userInfoData != null) {
                                                LoginMonitor.authLoginSuccessMonitor(userInfoData.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData.userType), loginEndTime - loginStartTime);
                                            }
                                        } else {
                                            Timber.tag(LOGIN_LOG_TAG).d("onLoginSuccess: passport授权登录失败");

                                            //请求失败,检测登录失败是否允许游客绑定
                                            if (LoginErrorHelper.isNeedBindVisitor(userInfoResponse.code) && loginResult != null && loginResult.userInfo != null) {
                                                callback.onFailed(userInfoResponse.code, userInfoResponse.message, loginResult.userInfo.getUserId());
                                            } else {
                                                callback.onFailed(userInfoResponse.code, userInfoResponse.message);
                                            }

                                            if (2 != UserTypeUtils.getUserType(platformInfo)) {
                                                // The report label stays "bsdk_fail" unless
                                                // isNeedBindVisitor accepts the code. The numeric
                                                // code becomes a string, so 1001 is sent as "1001".
                                                String result = "bsdk_fail";
                                                if (LoginErrorHelper.isNeedBindVisitor(userInfoResponse.code)) {
                                                    result = "bsdk_check_bind_visitor_success";
                                                }
                                                LoginMonitor.authLoginFailMonitor(userInfoResponse.code + "", userInfoResponse.message, UserTypeUtils.getPlatformNameByUserType(UserTypeUtils.getUserType(platformInfo)), result);
                                            }

                                        }
                                    }

                                    break;
                                // A toast, then a report and a callback failure, both with the
                                // fixed code -3000.
                                case ERROR:
                                    // Uses the application context, so the toast needs no
                                    // activity.
                                    ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error));

                                    if (bsdkLoginResponseResource != null) {
                                        LoginMonitor.authLoginFailMonitor("-3000", bsdkLoginResponseResource.message, UserTypeUtils.getPlatformNameByUserType(UserTypeUtils.getUserType(platformInfo)), "bsdk_fail");
                                        callback.onFailed(-3000, bsdkLoginResponseResource.message);

                                    }

                                    break;
                            }
                        }
                    });

                }

            }

            @Override
            public void onLoginError(AuthLoginListener.AuthLoginErrorInfo errorInfo) {
                Timber.tag(LOGIN_LOG_TAG).d("onLoginFailed: 第三方授权登录失败");

                // Defaults are empty strings, so missing parts leave only the separators. With
                // errorInfo null, errorCode and errorMsg are both "_".
                String bsdkErrorCode = "";
                String bsdkErrorMsg = "";
                String passPortErrorCode = "";
                String passPortErrorMsg = "";

                if (errorInfo != null && errorInfo.apiResponse != null) {
                    bsdkErrorCode = errorInfo.apiResponse.error + "";
                    bsdkErrorMsg = errorInfo.apiResponse.errorMsg;
                }

                if (errorInfo != null && errorInfo.authorizeErrorResponse != null) {
                    passPortErrorCode = errorInfo.authorizeErrorResponse.platformErrorCode;
                    passPortErrorMsg = errorInfo.authorizeErrorResponse.platformErrorMsg;
                }

                // Example: apiResponse.error 5 with errorMsg "x", and platform code "p1" with
                // message "m", give "5_p1" and "x_m". A null message part appears as "null"
                // through string concatenation.
                String errorCode = bsdkErrorCode + "" + "_" + passPortErrorCode;
                String errorMsg = bsdkErrorMsg + "" + "_" + passPortErrorMsg;


                LoginMonitor.authLoginFailMonitor(errorCode, errorMsg, UserTypeUtils.getPlatformNameByUserType(UserTypeUtils.getUserType(platformInfo)), "passport_fail");

                // Both callback types get -100001 and the joined text, for example "5_p1,x_m".
                if (callback instanceof AuthorizeListeners.ThirdPartyAuthorizeCallback) {
                    callback.onFailed(-100001, errorCode + "," + errorMsg);
                } else {
                    callback.onFailed(-100001, errorCode + "," + errorMsg);

                }



            }
        };
        // Nothing above runs until the returned callback's onLoginSuccess or onLoginError is
        // invoked.
        return loginCallback;
    }

    @Override
    public void switchAccountResult(Activity activity,
                                    Resource<TTSwitchAccountResponse> ttSwitchAccountResponseResource,
                                    SwitchAccountViewModel switchAccountViewModel,
                                    UserInfoData userInfoData
    ) {
        // A null resource is ignored before any loading UI is shown.
        if (ttSwitchAccountResponseResource == null) {
            return;
        }

        // Loading is shown for every non-null resource, including LOADING, which matches no case
        // below. Each failure path dismisses it, but the success path leaves it for
        // startSecondLogin.
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading();
        }

        switch (ttSwitchAccountResponseResource.status) {
            case SUCCESS:
                final TTSwitchAccountResponse ttResponse = ttSwitchAccountResponseResource.data;
                if (ttResponse != null) {
                    // A message of "success" in any case starts the second login with the given
                    // userInfoData. Any other message is handled as a server rejection that uses
                    // the error fields in ttResponse.data.
                    if (ttResponse.message.equalsIgnoreCase(SUCCESS_VALUE)) {
                        // 成功 走二次登录
                        switchAccountViewModel.startSecondLogin(userInfoData);
                    } else {
                        int errorCode = ttResponse.data.error_code;
                        String errorMsge = ttResponse.data.description;

                        // The type falls back to -1 when no TTUserInfo has been set.
                        int type = -1;
                        if(null != ttUserInfo){
                            type = ttUserInfo.getUserType();
                        }

                        // The toast is skipped when the activity is null or finishing, so it does
                        // not target a closing window.
                        if (null != activity
                                && !activity.isFinishing()) {
                            MessageUtils.showToast(activity, activity.getResources().getString(R.string.gsdk_account_token_error));
                        }

                        Timber.tag("gsdk").i(errorMsge);

                        if (activity instanceof LoadingView) {
                            ((LoadingView) activity).dismissLoadingDialog();
                        }

                        //接口错误上报
                        if (userInfoData != null) {
                            // Reports with the user's id and platform name. When userInfoData is
                            // null, the id becomes -1 and the platform name "".
                            LoginMonitor.autoLoginFailMonitor(errorCode, errorMsge, userInfoData.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData.userType), "switch_account_fail");
                        } else {
                            LoginMonitor.autoLoginFailMonitor(errorCode, errorMsge, -1, "", "switch_account_fail");
                        }
                    }
                } else {
                    // With null response data, the dialog is dismissed and the toast shown only
                    // when the activity is a LoadingView. The report uses the fixed code -100000.
                    if (activity instanceof LoadingView) {
                        ((LoadingView) activity).dismissLoadingDialog();
                        MessageUtils.showToast(activity, activity.getResources().getString(R.string.gsdk_account_switch_error));
                    }
                    //接口错误上报
                    if (userInfoData != null) {
                        LoginMonitor.autoLoginFailMonitor(-100000, "ttResponse is null", userInfoData.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData.userType), "switch_account_fail");
                    } else {
                        LoginMonitor.autoLoginFailMonitor(-100000, "ttResponse is null", -1, "", "switch_account_fail");
                    }
                }
                break;
            case ERROR:
                // A network-level failure is reported with the fixed code -3000 and the resource's
                // own message.
                if (activity instanceof LoadingView) {
                    ((LoadingView) activity).dismissLoadingDialog();
                }
                LoginErrorHelper.showNetworkErrorToast();
                if (userInfoData != null) {
                    LoginMonitor.autoLoginFailMonitor(-3000, ttSwitchAccountResponseResource.message, userInfoData.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData.userType), "switch_account_fail");
                } else {
                    LoginMonitor.autoLoginFailMonitor(-3000, ttSwitchAccountResponseResource.message, -1, "", "switch_account_fail");
                }
                break;
        }
    }

    /**
     * @param fragment                    参数传fragment,用于展示loading dialog
     * @param userInfoResponseResource    普通登录请求response
     * @param callbackUserData            回调数据
     * @param strategy                    第三方平台类型
     */
    @Override
    public void autoLoginResult(Fragment fragment,
                                Resource<UserInfoResponse> userInfoResponseResource,
                                List<Object> callbackUserData,
                                int strategy) {
        // Both timestamps are taken inside this call, so the reported duration is the gap between
        // entering this method and reaching the SUCCESS case.
        final long loginStartTime = System.currentTimeMillis();

        // Does nothing unless the fragment is non-null and attached to a context, and the resource
        // is non-null.
        if (null == fragment || null == fragment.getContext()) return;

        if (userInfoResponseResource == null) {
            return;
        }

        // Every non-LOADING status pushes its data, even null, into the activity-scoped
        // LoginViewModel and the userInfoResponse field. LiveData.setValue requires the main
        // thread, so this method must be called there.
        if (Resource.Status.LOADING != userInfoResponseResource.status) {
            //每次登录请求完成更新loginliveData
            if (fragment.getActivity() != null) {
                ViewModelProviders.of(fragment.getActivity()).get(LoginViewModel.class).getLoginLiveData().setValue(userInfoResponseResource.data);
            }
            userInfoResponse = userInfoResponseResource.data;
        }

        switch (userInfoResponseResource.status) {
            case SUCCESS:
                //登录成功保存登录态信息
                final long loginEndTime = System.currentTimeMillis();
                // This local shadows the field but refers to the same object stored at the step
                // above.
                final UserInfoResponse userInfoResponse = userInfoResponseResource.data;
                if (userInfoResponse != null) {
                    if (userInfoResponse.code == 0) {
                        UserInfoData userInfoData = userInfoResponse.data;
                        // Copies ttUserId from each UserInfoData entry with the same userId, and
                        // other entry types are skipped. If several match, the last wins. For
                        // example, an entry {userId 7, ttUserId 42} and a response userId 7 give
                        // ttUserId 42.
                        for (Object callbackData : callbackUserData) {
                            if (callbackData instanceof UserInfoData) {
                                if (((UserInfoData) callbackData).userId == userInfoData.userId) {
                                    userInfoData.ttUserId = ((UserInfoData) callbackData).ttUserId;
                                }
                            }
                        }
                        new LoginAccountStore().saveLoginAccount(userInfoData);

                        // is_auto_login becomes true on code 0 and false on any other code, while
                        // an ERROR status leaves it unchanged.
                        PreferenceUtils.setSharedPreferences("is_auto_login", true, fragment.getContext().getApplicationContext());

                        if (userInfoData != null) {
                            LoginMonitor.autoLoginSuccessMonitor(userInfoData.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData.userType), loginEndTime - loginStartTime);
                        }

                    } else {
                        PreferenceUtils.setSharedPreferences("is_auto_login", false, fragment.getContext().getApplicationContext());
                        //接口错误上报
                        LoginMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, userInfoResponse.data != null ? userInfoResponse.data.userId : -1, UserTypeUtils.getPlatformNameByUserType(strategy), "bsdk_fail");

                    }
                }
                break;
            case ERROR:
                // Only an activity that implements LoadingView has its dialog dismissed.
                if (fragment.getActivity() instanceof LoadingView) {
                    ((LoadingView) fragment.getActivity()).dismissLoadingDialog();
                }
                LoginErrorHelper.showNetworkErrorToast();

                //接口错误上报
                if (this.userInfoResponse != null && this.userInfoResponse.data != null) {
                    LoginMonitor.autoLoginFailMonitor(-3000, userInfoResponseResource.message, this.userInfoResponse.data.userId, UserTypeUtils.getPlatformNameByUserType(strategy), "bsdk_fail");

                } else {
                    //接口错误上报
                    LoginMonitor.autoLoginFailMonitor(-3000, userInfoResponseResource.message, -1, UserTypeUtils.getPlatformNameByUserType(strategy), "bsdk_fail");

                }


                break;
            case LOADING:
                break;
        }
    }

    /**
     * Returns null for null input; otherwise copies 13 fields into a new TTUserInfo, and ttUserId
     * is not among them.
     */
    public TTUserInfo adapt(UserInfoData userInfoData) {
        if (userInfoData == null) {
            return null;
        }
        TTUserInfo ttUserInfo = new TTUserInfo();
        ttUserInfo.setUserId(userInfoData.userId);
        ttUserInfo.setAvatarUrl(userInfoData.avatarUrl);
        ttUserInfo.setBound(userInfoData.isBound);
        ttUserInfo.setLoginTime(userInfoData.loginTime);
        ttUserInfo.setNickname(userInfoData.nickname);
        ttUserInfo.setPay(userInfoData.isPay);
        ttUserInfo.setSdkOpenId(userInfoData.sdkOpenId);
        ttUserInfo.setToken(userInfoData.token);
        ttUserInfo.setUserType(userInfoData.userType);
        ttUserInfo.setVerified(userInfoData.isVerified);
        ttUserInfo.setMobile(userInfoData.mobile);
        ttUserInfo.setHasPwd(userInfoData.hasPwd);
        ttUserInfo.setEmail(userInfoData.email);
        return ttUserInfo;
    }

    public TTUserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    /**
     * Writes the static field, so the value is visible through every reference to this class.
     */
    public void setTTUserInfo(TTUserInfo ttUserInfo) {
        AccountLoginManager.ttUserInfo = ttUserInfo;
    }

    /**
     * Double-checked locking, with the lock taken on AppLogContext.class rather than on this
     * class. Only the first caller that finds the field null while holding the lock creates the
     * instance.
     */
    public static AccountLoginManager getInstance() {
        if (null == instance) {
            synchronized (AppLogContext.class) {
                if (null == instance) {
                    instance = new AccountLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until autoLoginResult has seen a non-LOADING resource.
     */
    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }
}
