/*
 * Turns a platform authorization result into an SDK login and handles the results of
 * account-switch and second-login requests. authorizeCallback builds a callback that adapts the
 * platform's LoginResult into a UserInfoData. A ThirdPartyAuthorizeCallback receives that data at
 * once. Other callbacks go through loginWithPassport, which sends the network login and then
 * merges the profile fields back into the server's response. For a userType 2 result that allows
 * it, a dialog first offers a guest-account bind, and every outcome of that dialog with a
 * BindResult still leads to loginWithPassport. switchAccountResult and autoLoginResult report each
 * outcome through LoginMonitor, and autoLoginResult stores the last finished response, which
 * getUserInfoResponse exposes.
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
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.melbevia.AuthLoginListener.AuthLoginErrorInfo;
import com.melbevia.AuthorizeListeners.AuthorizeResultCallback;
import com.melbevia.AuthorizeListeners.ThirdPartyAuthorizeCallback;

import game_sdk.packers.rocket_sdk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PassportLoginManager implements AccountLoginApi {
    private static final String LOG_TAG = "gsdk_login";
    /**
     * Volatile so the second null check in getInstance sees a fully built object once another
     * thread has assigned it.
     */
    private static volatile PassportLoginManager instance = null;
    /**
     * Last non-LOADING response seen by autoLoginResult; its ERROR branch reads the user id from
     * here because the failing response carries none.
     */
    private UserInfoResponse userInfoResponse;
    /**
     * Static, so the setter and getter share one value across the process; switchAccountResult
     * reads its user type when present.
     */
    private static TTUserInfo ttUserInfo;
    /**
     * Result type passed to RebindReporter.rebindResult after a guest bind succeeds; the next
     * field is the type for a failed bind.
     */
    private int REBIND_SUCCESS_TYPE = 1;
    private int REBIND_FAIL_TYPE = 2;
    /**
     * Compared case-insensitively with the switch-account response message to decide success.
     */
    private static final String RESULT_SUCCESS = "success";

    private PassportLoginManager() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two racing threads from each creating one.
     */
    public static PassportLoginManager getInstance() {
        if (null == instance) {
            synchronized (AppLogContext.class) {
                if (null == instance) {
                    instance = new PassportLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates with isCheckBind false, so requests made through this overload never carry
     * is_check_bind.
     */
    @Override
    public LoginCallback authorizeCallback(Context context, PlatformInfo platformInfo, AuthorizeResultCallback callback) {
        return authorizeCallback(context, platformInfo, callback, false);
    }

    /**
     * 授权登录，客户端拉起三方/passport登录界面
     */
    @Override
    public LoginCallback authorizeCallback(Context originActivity, PlatformInfo platformInfo, final AuthorizeResultCallback callback, boolean isCheckBind) {
        // Precondition: a non-null originActivity must also be a LoadingHost, or the cast below
        // throws ClassCastException. The bind and login paths further cast it to LoginActivity. A
        // null context returns null and no callback is created.
        long camp_pullPlatform = System.currentTimeMillis();

        if (originActivity == null) {
            return null;
        }

        final LoadingHost context = (LoadingHost) originActivity;
        final BDAccountApi bdAccountApi = BDAccountApiFactory.createBDAccountApi(context);

        return new PlatformLoginCallback(originActivity, platformInfo.getPlatformId(), platformInfo.getPlatformName()) {
            @Override
            public void onLoginSuccess(LoginResult result) {
                String platformName = platformInfo.getPlatformName();
                long platFormUserId = result.userInfo.getUserId();
                // adaptPassport fills the profile fields only in the CN flavor; elsewhere the data
                // holds just ttUserId plus the loginWay set here from the platform name.
                UserInfoData userInfoData = adaptPassport(result);
                int loginWay = GetLoginWay(platformName);
                userInfoData.loginWay = loginWay;
                // A ThirdPartyAuthorizeCallback gets the adapted data wrapped in a new
                // UserInfoResponse and skips the network login and the bind prompt entirely.
                if (callback instanceof ThirdPartyAuthorizeCallback) {
                    long camp_afterAuthorize = System.currentTimeMillis();
                    UserInfoResponse loginResult = new UserInfoResponse();
                    loginResult.data = userInfoData;
                    callback.onSuccess(loginResult);
                    Timber.tag(LOG_TAG).d("onLoginSuccess: 第三方授权登录成功");
                } else {
                    // The bind prompt is offered only for userType 2, which adaptPassport sets
                    // when a mobile binding exists, and only when the server data allows a guest
                    // bind.
                    if (userInfoData.userType == 2 && userInfoData.canBindVisitor) {
                        if (context != null && !context.isFinishing()) {
                            TipsAuthBindVisitorDialog.create(context,
                                    new TipsAuthBindVisitorDialog.OnBindListener() {
                                        @Override
                                        public void onBind() {
                                            // Loading is shown while the bind runs;
                                            // loginWithPassport dismisses it before its own
                                            // request starts.
                                            context.showLoading();
                                            final long camp_startBind = System.currentTimeMillis();
                                            bdAccountApi.bindVisitorAccount(new BindCallback() {
                                                @Override
                                                public void onSuccess(BindResult bindResult) {
                                                    long camp_success = System.currentTimeMillis();
                                                    if (bindResult != null) {
                                                        long camp_bindSuccess = System.currentTimeMillis();

                                                        // Success is reported with REBIND_SUCCESS_TYPE and
                                                        // no error code or message; the monitors then get
                                                        // the bind duration measured from camp_startBind.
                                                        RebindReporter.rebindResult(REBIND_SUCCESS_TYPE, null, null, 2);
                                                        LoginMonitor.authVisitorBindSuccessMonitor(userInfoData.userId, BindWayHelper.getBindWayByUserType(2, ((LoginActivity) context).isPwdLogin()), camp_success - camp_startBind);
                                                        LoginMonitor.phoneBindVisitorSuccessMonitor(camp_bindSuccess - camp_startBind);

                                                        // The login continues with the same authorization
                                                        // result and adapted data once the guest account is
                                                        // bound.
                                                        loginWithPassport(context, platformInfo, callback, isCheckBind, result, userInfoData);
                                                    }
                                                }

                                                @Override
                                                public void onError(BindResult bindResult, int i) {
                                                    // The toast and the failure report need a non-empty
                                                    // error message, but the monitors and the continued
                                                    // login run for any non-null bindResult.
                                                    if (bindResult != null) {
                                                        if (!TextUtils.isEmpty(bindResult.errorMsg)) {
                                                            ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(), bindResult.errorMsg);
                                                            RebindReporter.rebindResult(REBIND_FAIL_TYPE, String.valueOf(i), bindResult.errorMsg, 2);
                                                        }

                                                        LoginMonitor.authVisitorBindFailMonitor(bindResult.error, bindResult.errorMsg,
                                                                BindWayHelper.getBindWayByUserType(2, ((LoginActivity) context).isPwdLogin()));
                                                        LoginMonitor.phoneBindVisitorFailMonitor(i, bindResult.errorMsg);

                                                        // A failed bind does not stop the login; it proceeds
                                                        // with the data adapted before the bind.
                                                        loginWithPassport(context, platformInfo, callback, isCheckBind, result, userInfoData);
                                                    }

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Declining the bind still completes the login, with
                                            // loading shown until loginWithPassport dismisses it.
                                            context.showLoading();
                                            loginWithPassport(context, platformInfo, callback, isCheckBind, result, userInfoData);
                                        }
                                    }
                            ).showDialog();
                            // Reported after showDialog, so it counts each time the prompt is
                            // displayed.
                            RebindReporter.guestBindShow();
                        }
                    } else {
                        loginWithPassport(context, platformInfo, callback, isCheckBind, result, userInfoData);
                    }
                }
            }

            @Override
            public void onLoginError(AuthLoginErrorInfo error) {
                Timber.tag(LOG_TAG).d("onLoginFailed: 第三方授权登录失败");
                // Defaults are empty strings so the isEmpty checks below can fall back to the
                // platform values when a part of the error is absent.
                String apiError = "";
                String apiErrorMsg = "";
                String platformError = "";
                String platformErrorMsg = "";
                if (error != null && error.apiResponse != null) {
                    // Appending an empty string turns the numeric API error code into text for the
                    // monitor.
                    apiError = error.apiResponse.error + "";
                    apiErrorMsg = error.apiResponse.errorMsg;
                }
                if (error != null && error.authorizeErrorResponse != null) {
                    platformError = error.authorizeErrorResponse.platformErrorCode;
                    platformErrorMsg = error.authorizeErrorResponse.platformErrorMsg;
                }
                // The callback always receives this fixed code, while the monitor gets the API or
                // platform code chosen below.
                int errorCode = -100001;
                // An empty apiError (no API response) falls back to the platform code, and an
                // empty apiErrorMsg to the platform message.
                String monitorErrorCode = TextUtils.isEmpty(apiError) ? platformError : apiError;
                String errorMsg = TextUtils.isEmpty(apiErrorMsg) ? platformErrorMsg : apiErrorMsg;
                LoginMonitor.authLoginFailMonitor(monitorErrorCode, errorMsg, UserTypeUtils.getPlatformNameByUserType(UserTypeUtils.getUserType(platformInfo)), "passport_fail");
                if (callback instanceof ThirdPartyAuthorizeCallback) {
                    callback.onFailed(errorCode, errorMsg);
                } else {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        };
    }


    /**
     * Precondition: on SUCCESS with a success message or a failure payload, accountInfoData must
     * be non-null, because its userId is read there without a check.
     */
    @Override
    public void switchAccountResult(Activity activity, Resource<TTSwitchAccountResponse> response, SwitchAccountViewModel viewModel, UserInfoData accountInfoData) {
        // Start time for the duration that the success monitor reports.
        long camp_startCheckAccounts = System.currentTimeMillis();
        if (response == null) {
            return;
        }

        // Loading is shown here and dismissed on every failure path below. It stays up on success
        // while startSecondLogin runs.
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading();
        }

        // There is no LOADING case, so a loading status only shows the loading view and returns.
        switch (response.status) {
            case SUCCESS:
                TTSwitchAccountResponse ttResponse = response.data;
                // A SUCCESS status with no body is treated as a failure: toast, fixed code
                // -100000, and user id -1 with an empty platform name when no account data was
                // given.
                if (ttResponse == null) {
                    if (activity instanceof LoadingView) {
                        ((LoadingView) activity).dismissLoadingDialog();
                        MessageUtils.showToast(activity, activity.getResources().getString(R.string. gsdk_account_switch_error));
                    }
                    if (accountInfoData != null) {
                        LoginMonitor.autoLoginFailMonitor(-100000, "ttResponse is null", accountInfoData.userId, UserTypeUtils.getPlatformNameByUserType(accountInfoData.userType), "switch_account_fail");
                    } else {
                        LoginMonitor.autoLoginFailMonitor(-100000, "ttResponse is null", -1, "", "switch_account_fail");
                    }
                    break;
                }
                // On success the second login starts with the same account data. The monitor's
                // duration is measured from camp_startCheckAccounts.
                if (ttResponse.message.equalsIgnoreCase(RESULT_SUCCESS)) {
                    viewModel.startSecondLogin(accountInfoData);
                    LoginMonitor.autoLoginPassportSuccessMonitor(System.currentTimeMillis() - camp_startCheckAccounts, accountInfoData.userId);
                } else {
                    // On failure the error code and description come from the nested data object
                    // and are reported before the error codes are checked.
                    int errorCode = ttResponse.data.error_code;
                    String description = ttResponse.data.description;
                    //切换失败上报
                    LoginMonitor.autoLoginPassportFailMonitor(errorCode, description, accountInfoData.userId, null);
                    // Codes 1 and 4 take the token-timeout path and return early. In the CN flavor
                    // this re-authorizes instead of showing the token-error toast and the fail
                    // report below. Outside the CN flavor the method dismisses loading and returns.
                    if (errorCode == 1 || errorCode == 4) {

                        // The CN path casts to LoginActivity, so there the activity must be one.
                        if (FlavorUtilKt.isCnFlavor()) {
                            ((LoginActivity) activity).dismissLoadingDialog();

                            TokenTimeoutHelper.tokenTimeoutAuthLogin(activity, accountInfoData.loginWay);
                        } else if (activity instanceof LoadingView) {
                            ((LoadingView) activity).dismissLoadingDialog();
                        }
                        return;
                    }

                    int account_type = -1;
                    if (null != ttUserInfo)
                        account_type = ttUserInfo.getUserType();


                    // The token-error toast uses the application context but is shown only while
                    // the activity is alive.
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(), activity.getResources().getString(R.string.gsdk_account_token_error));
                    }
                    Timber.tag("gsdk").i(description);

                    if (activity instanceof LoadingView) {
                        ((LoadingView) activity).dismissLoadingDialog();
                    }
                    if (accountInfoData != null) {
                        LoginMonitor.autoLoginFailMonitor(errorCode, description, accountInfoData.userId, UserTypeUtils.getPlatformNameByUserType(accountInfoData.userType), "switch_account_fail");
                    } else {
                        LoginMonitor.autoLoginFailMonitor(errorCode, description, -1, "", "switch_account_fail");
                    }
                }
                break;
            // A transport failure dismisses loading, shows the shared network toast and reports
            // code -3000 with the resource's message.
            case ERROR:
                if (activity instanceof LoadingView) {
                    ((LoadingView) activity).dismissLoadingDialog();
                }
                LoginErrorHelper.showNetworkErrorToast();
                if (accountInfoData != null) {
                    LoginMonitor.autoLoginFailMonitor(-3000, response.message, accountInfoData.userId, UserTypeUtils.getPlatformNameByUserType(accountInfoData.userType), "switch_account_fail");
                } else {
                    LoginMonitor.autoLoginFailMonitor(-3000, response.message, -1, "", "switch_account_fail");
                }
                break;

        }
    }

    /**
     * 自动登录， 二次登录结果处理
     */
    @Override
    public void autoLoginResult(final Fragment fragment, Resource<UserInfoResponse> response, List<Object> accountList, int userType) {
        // Start time for the auto-login success duration reported below.
        long camp_startBsdkLogin = System.currentTimeMillis();
        // Without a fragment or a context the method returns before the LoginViewModel or the
        // stored response is updated.
        if (null == fragment) {
            return;
        }
        if (fragment.getContext() == null) {
            return;
        }

        if (response != null) {
            switch (response.status) {
                case SUCCESS:
                    long camp_finishBsdkLogin = System.currentTimeMillis();
                    UserInfoResponse userInfoResponse = response.data;
                    if (userInfoResponse != null) {
                        // Code 0 means the second login succeeded. Any other code clears the
                        // auto-login flag and reports the code with the user type passed in.
                        if (userInfoResponse.code == 0) {
                            // 二次登录成功
                            UserInfoData userInfoData = userInfoResponse.data;
                            // Copies passport profile fields from the matching saved account into
                            // the server's data, matching by userId. If several entries match, the
                            // last one copied wins. Non-UserInfoData entries are skipped.
                            for (Object object : accountList) {
                                if (object instanceof UserInfoData && ((UserInfoData) object).userId == userInfoData.userId) {
                                    UserInfoData accountData = (UserInfoData) object;
                                    copyPassportUserInfo(accountData, userInfoData);
                                    response.data.data = userInfoData;
                                }
                            }

                            // The merged data is saved and is_auto_login is set so later launches
                            // know an auto login succeeded.
                            LoginAccountStore loginAccountSaver = new LoginAccountStore();
                            loginAccountSaver.saveLoginAccount(userInfoData);
                            PreferenceUtils.setSharedPreferences("is_auto_login", true, fragment.getContext().getApplicationContext());
                            if (userInfoData != null) {
                                LoginMonitor.autoLoginSuccessMonitor(userInfoData.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData.userType), camp_finishBsdkLogin - camp_startBsdkLogin);
                            }

                        } else {
                            PreferenceUtils.setSharedPreferences("is_auto_login", false, fragment.getContext().getApplicationContext());
                            LoginMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message, userInfoResponse.data != null ? userInfoResponse.data.userId : -1, UserTypeUtils.getPlatformNameByUserType(userType), "bsdk_fail");

                            // In the CN flavor a token error code starts a re-authorization for
                            // the same user type instead of only failing.
                            if (FlavorUtilKt.isCnFlavor() && fragment != null && LoginErrorHelper.isTokenError(userInfoResponse.code)) {
                                TokenTimeoutHelper.tokenTimeoutAuthLogin(fragment.getActivity(), userType);
                            }

                        }
                    }
                    break;
                case ERROR:
                    if (fragment.getActivity() instanceof LoadingView) {
                        ((LoadingView) fragment.getActivity()).dismissLoadingDialog();
                    }
                    LoginErrorHelper.showNetworkErrorToast();
                    // The failing response has no user data, so the user id comes from the
                    // previously stored response, or -1 when there is none.
                    if (this.userInfoResponse != null && this.userInfoResponse.data != null) {
                        LoginMonitor.autoLoginFailMonitor(-3000, response.message, this.userInfoResponse.data.userId, UserTypeUtils.getPlatformNameByUserType(userType), "bsdk_fail");
                    } else {
                        LoginMonitor.autoLoginFailMonitor(-3000, response.message, -1, UserTypeUtils.getPlatformNameByUserType(userType), "bsdk_fail");
                    }
                    break;
            }

            // Every finished result, including an ERROR with null data, is pushed to the
            // activity's LoginViewModel and kept in the field. LiveData.setValue must run on the
            // main thread.
            if (Resource.Status.LOADING != response.status) {
                if (fragment.getActivity() != null) {
                    LoginViewModel viewModel = ViewModelProviders.of(fragment.getActivity()).get(LoginViewModel.class);
                    viewModel.getLoginLiveData().setValue(response.data);
                }
                this.userInfoResponse = response.data;
            }
        }
    }


    /**
     * Copies each UserInfoData field into a new TTUserInfo one to one; a null input gives null.
     */
    public TTUserInfo adapt(UserInfoData user) {
        if (user == null) {
            return null;
        }

        TTUserInfo ttUserInfo = new TTUserInfo();
        ttUserInfo.setUserId(user.userId);
        ttUserInfo.setAvatarUrl(user.avatarUrl);
        ttUserInfo.setBound(user.isBound);
        ttUserInfo.setLoginTime(user.loginTime);
        ttUserInfo.setNickname(user.nickname);
        ttUserInfo.setPay(user.isPay);
        ttUserInfo.setSdkOpenId(user.sdkOpenId);
        ttUserInfo.setToken(user.token);
        ttUserInfo.setUserType(user.userType);
        ttUserInfo.setVerified(user.isVerified);
        ttUserInfo.setMobile(user.mobile);
        ttUserInfo.setHasPwd(user.hasPwd);
        ttUserInfo.setEmail(user.email);
        ttUserInfo.setAwemeName(user.awemeName);
        ttUserInfo.setToutiaoName(user.toutiaoName);
        ttUserInfo.setAwemeNew(user.isAwemeNew);
        ttUserInfo.setToutiaoNew(user.isToutiaoNew);
        ttUserInfo.setCanBindVisitor(user.canBindVisitor);
        ttUserInfo.setLoginWay(user.loginWay);

        return ttUserInfo;
    }


    /**
     * ttUserId is always set. The other profile fields are filled only in the CN flavor, where
     * result.userInfo must be a PassportUserInfo for the casts to succeed.
     */
    public UserInfoData adaptPassport(LoginResult result) {
        if (result == null) {
            return null;
        }

        UserInfoData userInfo = new UserInfoData();

        userInfo.ttUserId = result.userInfo.getUserId();
        if (FlavorUtilKt.isCnFlavor()) {
            userInfo.nickname = ((PassportUserInfo) result.userInfo).getUserName();
            userInfo.avatarUrl = ((PassportUserInfo) result.userInfo).getAvatarUrl();
            Map<String, BindInfo> bindMap = result.userInfo.getBindMap();
            userInfo.userType = getUserTypeFromBindMap(bindMap);
            // isBound is true exactly when the bind map contains a mobile entry, since only that
            // yields userType 2.
            userInfo.isBound = (userInfo.userType == 2);

            JSONObject jsonData = result.userInfo.getRawData();
            userInfo.hasPwd = hasPassword(jsonData);
            userInfo.canBindVisitor = canBindVisitor(jsonData);
            // Missing bindings give empty names, and the new-style flags default to true when
            // neither variant is bound.
            userInfo.mobile = getBindNickname(bindMap, "mobile");
            userInfo.email = getBindNickname(bindMap, "email");
            userInfo.awemeName = getBindNicknameByAlias(bindMap, "aweme", "aweme_v2");
            userInfo.toutiaoName = getBindNicknameByAlias(bindMap, "toutiao", "toutiao_v2");
            userInfo.isAwemeNew = isAwemeNew(bindMap);
            userInfo.isToutiaoNew = isToutiaoNew(bindMap);

        }

        return userInfo;
    }


    /**
     * Same mapping as the LoginResult overload, except the nickname prefers screenName and falls
     * back to the user name when that is empty.
     */
    public UserInfoData adaptPassport(PassportUser passportUser) {
        if (passportUser == null) {
            return null;
        }
        UserInfoData userInfo = new UserInfoData();

        userInfo.ttUserId = passportUser.getUserId();
        if (FlavorUtilKt.isCnFlavor()) {
            userInfo.nickname = ((PassportUserInfo) passportUser).screenName;
            if (TextUtils.isEmpty(userInfo.nickname)) {
                userInfo.nickname = ((PassportUserInfo) passportUser).getUserName();
            }
            userInfo.avatarUrl = ((PassportUserInfo) passportUser).getAvatarUrl();
            Map<String, BindInfo> bindMap = passportUser.getBindMap();
            userInfo.userType = getUserTypeFromBindMap(bindMap);
            userInfo.isBound = (userInfo.userType == 2);

            JSONObject jsonData = passportUser.getRawData();
            userInfo.hasPwd = hasPassword(jsonData);
            userInfo.canBindVisitor = canBindVisitor(jsonData);
            userInfo.mobile = getBindNickname(bindMap, "mobile");
            userInfo.email = getBindNickname(bindMap, "email");
            userInfo.awemeName = getBindNicknameByAlias(bindMap, "aweme", "aweme_v2");
            userInfo.toutiaoName = getBindNicknameByAlias(bindMap, "toutiao", "toutiao_v2");
            userInfo.isAwemeNew = isAwemeNew(bindMap);
            userInfo.isToutiaoNew = isToutiaoNew(bindMap);

        }

        return userInfo;
    }


    /**
     * Copies from oldData into newData, so the passport-side profile overrides what the server
     * returned. Outside the CN flavor only ttUserId is copied; a null on either side copies
     * nothing.
     */
    public void copyPassportUserInfo(UserInfoData oldData, UserInfoData newData) {
        if (oldData == null || newData == null) {
            return;
        }

        newData.ttUserId = oldData.ttUserId;
        if (FlavorUtilKt.isCnFlavor()) {
            newData.email = oldData.email;
            newData.mobile = oldData.mobile;
            newData.hasPwd = oldData.hasPwd;
            newData.userType = oldData.userType;

            newData.nickname = oldData.nickname;
            newData.avatarUrl = oldData.avatarUrl;
            newData.isBound = oldData.isBound;
            newData.awemeName = oldData.awemeName;
            newData.toutiaoName = oldData.toutiaoName;
            newData.isToutiaoNew = oldData.isToutiaoNew;
            newData.isAwemeNew = oldData.isAwemeNew;
            newData.canBindVisitor = oldData.canBindVisitor;
            newData.loginWay = oldData.loginWay;
        }
    }

    /**
     * A null map gives 1. A "mobile" entry returns 2 at once. Otherwise the last
     * "aweme"/"aweme_v2" (4) or "toutiao"/"toutiao_v2" (3) seen in iteration order wins. For
     * example, toutiao then aweme gives 4, the reverse order gives 3, and no matching entries give
     * 1.
     */
    private int getUserTypeFromBindMap(Map<String, BindInfo> bindMap) {
        if (bindMap == null) {
            return 1;
        }

        int userType = 1;
        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals("mobile")) {
                return 2;
            } else if (entry.getValue().mName.equals("aweme") || entry.getValue().mName.equals("aweme_v2")) {
                userType = 4;
            } else if (entry.getValue().mName.equals("toutiao") || entry.getValue().mName.equals("toutiao_v2")) {
                userType = 3;
            }
        }
        return userType;
    }

    /**
     * Only the text "1" counts as true; getString coerces a numeric 1 to "1". A missing key is
     * logged and gives false, as does a null object.
     */
    private boolean hasPassword(JSONObject jsonData) {
        String hasPwd = "";
        if (jsonData != null) {
            try {
                hasPwd = jsonData.getString("has_password");
            } catch (JSONException e) {
                Timber.tag(LOG_TAG).e(e);
            }
        }
        if (hasPwd.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing or non-boolean "can_bind_visitor_account" value is logged and treated as false.
     */
    private boolean canBindVisitor(JSONObject jsonData) {
        boolean canBindVisitor = false;
        if (jsonData != null) {
            try {
                canBindVisitor = jsonData.getBoolean("can_bind_visitor_account");
            } catch (JSONException e) {
                Timber.tag(LOG_TAG).e(e);
            }
        }

        return canBindVisitor;
    }

    /**
     * Returns the nickname of the first entry whose name equals compare, in iteration order. A
     * null map or no match gives an empty string.
     */
    private String getBindNickname(Map<String, BindInfo> bindMap, String compare) {
        String nickname = "";
        if (bindMap == null) {
            return nickname;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals(compare)) {
                nickname = entry.getValue().mNickname;
                return nickname;
            }
        }
        return nickname;
    }

    /**
     * Like getBindNickname, but an entry whose name equals either compare or alias matches.
     */
    private String getBindNicknameByAlias(Map<String, BindInfo> bindMap, String compare,
                                          String alias) {
        String nickname = "";
        if (bindMap == null) {
            return nickname;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals(compare) || entry.getValue().mName.equals(alias)) {
                nickname = entry.getValue().mNickname;
                return nickname;
            }
        }
        return nickname;
    }

    /**
     * The first "aweme_v2" entry in iteration order gives true and the first "aweme" gives false.
     * A null map or neither entry gives true.
     */
    private boolean isAwemeNew(Map<String, BindInfo> bindMap) {
        boolean isAwemeNew = true;
        if (bindMap == null) {
            return isAwemeNew;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals("aweme_v2")) {
                return true;
            } else if (entry.getValue().mName.equals("aweme")) {
                return false;
            }
        }
        return isAwemeNew;
    }

    /**
     * The first "toutiao_v2" entry gives true and the first "toutiao" gives false. A null map or
     * neither gives true.
     */
    private boolean isToutiaoNew(Map<String, BindInfo> bindMap) {
        boolean isToutiaoNew = true;
        if (bindMap == null) {
            return isToutiaoNew;
        }

        for (Map.Entry<String, BindInfo> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals("toutiao_v2")) {
                return true;
            } else if (entry.getValue().mName.equals("toutiao")) {
                return false;
            }
        }
        return isToutiaoNew;
    }


    public TTUserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    /**
     * Writes the static field, so the value is shared by every caller of getTTUserInfo.
     */
    public void setTTUserInfo(TTUserInfo ttUserInfo) {
        this.ttUserInfo = ttUserInfo;
    }


    /**
     * Last non-LOADING response stored by autoLoginResult, or null before any.
     */
    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }

    /**
     * Precondition: a live activity must be a LoginActivity for the dismiss cast. Loading is
     * dismissed before the request, and results arrive through callback.
     */
    private void loginWithPassport(Activity activity, PlatformInfo platformInfo, final AuthorizeResultCallback callback, final boolean isCheckBind,
                                   LoginResult result, UserInfoData userInfoData) {
        final long camp_startBSDK = System.currentTimeMillis();
        if (activity != null && !activity.isFinishing()) {
            ((LoginActivity) activity).dismissLoadingDialog();
        }
        // NetworkOnlyBoundResource issues the request built in createCall and exposes its status
        // as LiveData.
        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @Override
            @NonNull
            public LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit("https://login-api.example/").create(AccountApi.class);
                HashMap<String, Object> hashMap = new HashMap<>();
                // user_type comes from the platform; is_check_bind=1 is added only when the caller
                // asked for it and the build is the i18n flavor.
                hashMap.put("user_type", UserTypeUtils.getUserType(platformInfo));
                if (isCheckBind && FlavorUtilKt.isI18nFlavor()) {
                    hashMap.put("is_check_bind", 1);
                }
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, hashMap);
                } else {
                    return accountApi.login(true, hashMap);
                }
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                if (resource == null) {
                    return;
                }
                switch (resource.status) {
                    case SUCCESS:
                        UserInfoResponse userInfoResponse = resource.data;
                        if (userInfoResponse != null) {
                            // Code 0 merges the passport fields from the authorization into the
                            // server's data, saves the account and passes the merged response to
                            // onSuccess.
                            if (userInfoResponse.code == 0) {
                                long camp_finishBSDK = System.currentTimeMillis();
                                UserInfoData userInfoData1 = userInfoResponse.data;
                                copyPassportUserInfo(userInfoData, userInfoData1);
                                LoginAccountStore loginAccountSaver = new LoginAccountStore();
                                loginAccountSaver.saveLoginAccount(userInfoData1);

                                userInfoResponse.data = userInfoData1;
                                Timber.tag(LOG_TAG).d("onLoginSuccess: passport授权登录成功");
                                callback.onSuccess(userInfoResponse);
                                // Success and failure monitors are skipped when the platform's
                                // user type is 2.
                                if (2 != UserTypeUtils.getUserType(platformInfo)) {
                                    if (null != userInfoData1) {
                                        LoginMonitor.authLoginSuccessMonitor(userInfoData1.userId, UserTypeUtils.getPlatformNameByUserType(userInfoData1.userType), camp_finishBSDK - camp_startBSDK);
                                    }
                                }
                            } else {
                                Timber.tag(LOG_TAG).d("onLoginSuccess: passport授权登录失败");
                                if (FlavorUtilKt.isI18nFlavor()) {
                                    // In the i18n flavor, a code that needs a visitor bind is
                                    // passed on with the platform user id, so the caller can act
                                    // on that account.
                                    if (LoginErrorHelper.isNeedBindVisitor(userInfoResponse.code) && result != null && result.userInfo != null) {
                                        callback.onFailed(userInfoResponse.code, userInfoResponse.message, result.userInfo.getUserId());
                                    } else {
                                        callback.onFailed(userInfoResponse.code, userInfoResponse.message);
                                    }
                                } else {
                                    callback.onFailed(userInfoResponse.code, userInfoResponse.message);
                                }
                                if (2 != UserTypeUtils.getUserType(platformInfo)) {
                                    String bsdkFailEvent = "bsdk_fail";
                                    // Need-bind-visitor codes are reported under a different event
                                    // name from ordinary backend failures.
                                    if (LoginErrorHelper.isNeedBindVisitor(userInfoResponse.code)) {
                                        bsdkFailEvent = "bsdk_check_bind_visitor_success";
                                    }
                                    LoginMonitor.authLoginFailMonitor(userInfoResponse.code + "", userInfoResponse.message, UserTypeUtils.getPlatformNameByUserType(UserTypeUtils.getUserType(platformInfo)), bsdkFailEvent);
                                }
                            }
                        }
                        break;
                    case ERROR:
                        // A transport failure shows the network toast, then reports and returns
                        // code -3000 with the resource's message.
                        String networkErrorMsg = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        if (FlavorUtilKt.isI18nFlavor()) {
                            ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(), networkErrorMsg);
                        } else {
                            ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(), networkErrorMsg);
                        }
                        if (resource != null) {
                            LoginMonitor.authLoginFailMonitor("-3000", resource.message, UserTypeUtils.getPlatformNameByUserType(UserTypeUtils.getUserType(platformInfo)), "bsdk_fail");
                            callback.onFailed(-3000, resource.message);
                        }
                        break;
                }
            }
        });
    }

    // 获取当前登录选项
    public int GetLoginWay(String platformName) {
        // Maps a platform name to a login way: "guest" 1, "mobile" 2, "toutiao"/"toutiao_v2" 3,
        // "aweme"/"aweme_v2" 4. Unknown names also give 1, so "toutiao_v2" gives 3 and "email"
        // gives 1. A null name throws NullPointerException in the switch.
        int loginWay = 1;
        switch (platformName) {
            case "guest":
                loginWay = 1;
                break;
            case "mobile":
                loginWay = 2;
                break;
            case "aweme":
            case "aweme_v2":
                loginWay = 4;
                break;
            case "toutiao":
            case "toutiao_v2":
                loginWay = 3;
                break;
            default:
                break;
        }
        return loginWay;
    }


}
