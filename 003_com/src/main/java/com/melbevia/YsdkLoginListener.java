/*
 * Turns YSDK user callbacks into the game SDK's account results. A login notification is mapped to
 * success or to a failure code and message on one reused UserInfoResult and passed to the callback
 * set through setAccountCallback. Wakeup notifications report a different account or a logout to
 * the status-change listener or, when none was given, store that event in
 * AccountStatusChangeWrapper. The logged-in flag is static, so every instance shares it, and both
 * login results and setLoggedIn update it. The account callback must be set before a login result
 * arrives, or that result is only logged.
 */
package com.melbevia;

import com.bytedance.ttgame.rocketapi.account.AccountStatusChangeWrapper;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.StatusChangeInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import game_sdk.packers.rocket_sdk.R;

import timber.log.Timber;

public class YsdkLoginListener implements UserListener {

    /**
     * Because this is static, isLoggedIn on any instance reflects the last login result or
     * setLoggedIn call from any instance.
     */
    private static boolean loggedIn = false;
    /**
     * Created lazily and reused for every result; each failure branch overwrites its code, message
     * and data.
     */
    private UserInfoResult userInfoResult;
    private IAccountStatusChangeListener accountStatusChangeListener;
    /**
     * May be null; every branch checks it before calling, so results that arrive before
     * setAccountCallback reach no caller.
     */
    private IAccountCallback<UserInfoResult> accountCallback;

    public YsdkLoginListener(IAccountStatusChangeListener accountStatusChangeListener) {
        this.accountStatusChangeListener = accountStatusChangeListener;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Timber.tag("gsdk").e("OnLoginNotify callback");
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult();
        }
        // Flag 0 succeeds only if ret.ret is also 0. Flags 1001, 2002, 2003 and 2004 give code
        // -102. Every other listed flag and any unknown flag give -103 with a fixed message. Each
        // failure also clears loggedIn and resets data to an empty UserInfo.
        switch (ret.flag) {
            case 0:
                Timber.tag("gsdk").e("登录成功");
                // A zero flag with a nonzero ret is still a failure, with ret.msg as the message;
                // flag 0 with ret 5, for example, gives code -103.
                if (ret.ret != 0) {
                    loggedIn = false;
                    userInfoResult.code = -103;
                    userInfoResult.message = ret.msg;
                    userInfoResult.data = new UserInfo();
                    if (accountCallback != null) {
                        accountCallback.onFailed(userInfoResult);
                    }
                    Timber.tag("gsdk").e("登录异常, send onLoginFailed callback");
                } else {
                    // No field of the result is set on this path, so the callback gets the reused
                    // object as it stands; loggedIn turns true only after the callback returns, so
                    // isLoggedIn read inside onSuccess still gives the earlier value.
                    if(accountCallback != null) {
                        accountCallback.onSuccess(userInfoResult);
                    }
                    loggedIn = true;
                }
                break;
            case 1001:
            case 2002:
                loggedIn = false;
                userInfoResult.code = -102;
                userInfoResult.message = "用户取消授权，请重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("用户取消授权，请重试, send onLoginFailed callback");
                break;
            case 1002:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "QQ登录失败，请重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("QQ登录失败，请重试, send onLoginFailed callback");
                break;
            case 1003:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "QQ登录异常，请重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("QQ登录异常，请重试, send onLoginFailed callback");
                break;
            case 1004:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "手机未安装手Q，请安装后重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("手机未安装手Q，请安装后重试, send onLoginFailed callback");
                break;
            case 1005:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "手机手Q版本太低，请升级后重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("手机手Q版本太低，请升级后重试, send onLoginFailed callback");
                break;
            case 2000:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "手机未安装微信，请安装后重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("手机未安装微信，请安装后重试, send onLoginFailed callback");
                break;
            case 2001:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "手机微信版本太低，请升级后重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("手机微信版本太低，请升级后重试, send onLoginFailed callback");
                break;
            case 2003:
                loggedIn = false;
                userInfoResult.code = -102;
                userInfoResult.message = "用户拒绝了授权，请重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("用户拒绝了授权，请重试, send onLoginFailed callback");
                break;
            case 2004:
                loggedIn = false;
                userInfoResult.code = -102;
                userInfoResult.message = "微信登录失败，请重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("微信登录失败，请重试, send onLoginFailed callback");
                break;
            case 3100:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "您尚未登录或者之前的登录已过期，请重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("您尚未登录或者之前的登录已过期，请重试, send onLoginFailed callback");
                break;
            case 3101:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "您的账号没有进行实名认证，请实名认证后重试";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("您的账号没有进行实名认证，请实名认证后重试, send onLoginFailed callback");
                break;
            // Unlisted flags land here and are reported as a generic failure with code -103.
            default:
                loggedIn = false;
                userInfoResult.code = -103;
                userInfoResult.message = "登录失败";
                userInfoResult.data = new UserInfo();
                if (accountCallback != null) {
                    accountCallback.onFailed(userInfoResult);
                }
                Timber.tag("gsdk").e("显示登录界面, send onLoginFailed callback");
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Timber.tag("gsdk").e("ysdk OnWakeupNotify callback");
        // Flag 3302 only logs; 3303 reports code -104 with a string resource message as a
        // different-account result; every other flag is treated as a logout. No wakeup branch
        // changes loggedIn.
        if (3302 == ret.flag) {
            Timber.tag("gsdk").e("ysdk OnWakeupNotify Wakeup_YSDKLogining");
        } else if (ret.flag == 3303) {
            Timber.tag("gsdk").e("ysdk OnWakeupNotify Wakeup_NeedUserSelectAccount");
            // A fresh local result is used here, separate from the field, so a wakeup does not
            // overwrite the object shared with the account callback.
            UserInfoResult userInfoResult = new UserInfoResult();
            userInfoResult.code = -104;
            userInfoResult.message = SdkCoreData.getInstance().getAppContext().getResources().getString(R.string.account_different_account);
            userInfoResult.data = new UserInfo();
            // With no listener, the event is stored in the AccountStatusChangeWrapper singleton
            // under the name onDifferentAccount instead of being delivered.
            if (accountStatusChangeListener == null) {
                AccountStatusChangeWrapper.getInstance().setStatusChangeInfo(new StatusChangeInfo("onDifferentAccount", userInfoResult));
            } else {
                accountStatusChangeListener.onDifferentAccount(userInfoResult);
            }
        } else {
            Timber.tag("gsdk").e("ysdk OnWakeupNotify else");
            // Logout uses the same fallback: the wrapper receives a StatusChangeInfo named
            // onLogout that carries no result.
            if (accountStatusChangeListener == null) {
                AccountStatusChangeWrapper.getInstance().setStatusChangeInfo(new StatusChangeInfo("onLogout"));
            } else {
                accountStatusChangeListener.onLogout();
            }
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        // Relation results are only logged; nothing is passed on.
        Timber.tag("gsdk").e("OnRelationNotify is calling");
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Writes the static flag through the class name because the parameter shadows the field.
     */
    public void setLoggedIn(boolean loggedIn) {
        YsdkLoginListener.loggedIn = loggedIn;
    }

    /**
     * Never returns null: it creates the shared result on first use, and this is the same object
     * later handed to the account callback.
     */
    public UserInfoResult getUserInfoResult() {
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult();
        }
        return userInfoResult;
    }

    /**
     * Replaces any earlier callback; passing null stops login results from being delivered.
     */
    public void setAccountCallback(IAccountCallback<UserInfoResult> accountCallback) {
        this.accountCallback = accountCallback;
    }
}
