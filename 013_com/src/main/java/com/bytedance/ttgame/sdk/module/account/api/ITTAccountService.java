package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

/**
 * Every default method here has an empty body. An implementation that does not override one never
 * invokes the callback, so callers must not wait on it.
 */
public interface ITTAccountService extends IService{
    void init(TTAccountConfig accountConfig);

    /**
     * 唤起登录页面
     * @param context
     * @param callback
     */
    void openLoginPanel(Context context, final ICallback<TTUserInfoResult> callback);

    /**
     * 打开游客绑定页面接口
     * @param context context
     * @param callback 接口回调
     */
    void openVisitorBindPanel(Context context, final ICallback<TTUserInfoResult> callback);

    /**
     *
     * @return 当前登录态
     */
    boolean isLogin();

    /**
     *
     * @return 当前登录用户角色
     */
    TTUserInfo getUserInfo();

    /**
     * 实名认证入口页面
     * @param context activity context
     * @param from 从哪个页面出来
     * @param callback 接口回调
     */
    void realNameVerify(final Context context, int from, final ICallback<TTUserInfoResult> callback);

    void openUserCenter(Context context, final ICallback<TTUserInfoResult> callback);

    /**
     * 从手机登录设置密码
     * @param context 上下文
     */
    void setPhoneLoginPassword(final Context context);

    void openSwitchAccountPanel(Context context, final ICallback<TTUserInfoResult> callback);

    void registerLoginCallback(ILoginStatusListener listener);

    /**
     * 非UI登录
     * @param context
     * @param loginType
     * @param callback
     */
    default void loginWithoutUI(Context context, int loginType, final ICallback<TTUserInfoResult> callback){};

    /**
     * 获取本地历史登陆记录
     * @param callback
     */
    default void getHistoryAccounts(final ICallback<List<UserInfoData>> callback) {}

    /**
     * 删除登陆记录
     * @param userInfo
     */
    default void deleteHistoryAccount(UserInfoData userInfo, final ICallback<Boolean> callback) {}

    /**
     * 无 UI 切换账号
     * @param userInfo
     * @param callback
     */
    default void switchAccountWithoutUI(final UserInfoData userInfo, final ICallback<TTUserInfoResult> callback) {}

    /**
     *
     * @return 是否可以自动登录
     */
    boolean isAutoLogin();

    /**
     * 无 UI 自动登录
     * @param callback
     */
    default void autoLoginWithoutUI(final ICallback<TTUserInfoResult> callback) {}

    /**
     * Default is a no-op. bindType values are not checked here.
     */
    default void authBindWithoutUI(Context context, int bindType, ICallback<TTUserInfoResult> callback){}


    /**
     * 直接检测是否安装头条后拉起授权
     */
    default void loginToutiao(Activity activity, ICallback<TTUserInfoResult> callback){}

    /**
     * 直接检测是否安装awme后拉起授权
     */
    default void loginDouyin(Activity activity, ICallback<TTUserInfoResult> callback){}
    /**
     * 游客登录
     */
    default void loginVistor(Activity activity, ICallback<TTUserInfoResult> callback){}
    /**
     * 上次登录接口
     */
    default void lastAccountLogin(ICallback<TTUserInfoResult> iCallback){};

    /**
     * 连接平台账号
     * @param activity
     * @param loginType
     * @param callback
     */
    default void connectAccount(Activity activity, int loginType, final ICallback<TTUserInfoResult> callback){}

    /**
     * 手机号验证登录
     * @param activity
     * @param phone
     * @param realKey
     * @param callback
     */
    default void loginPhoneWithCode(Activity activity, String phone, String realKey, final ICallback<TTUserInfoResult> callback){}

    /**
     * 手机号密码登录
     * @param activity
     * @param phone
     * @param password
     * @param callback
     */
    default void loginPhoneWithPassword(Activity activity, String phone, String password, final ICallback<TTUserInfoResult> callback){}

    /**
     * Default is a no-op. Only an implementing class gives this any effect.
     */
    default void visitorBindPhoneSuccess(Activity activity,final ICallback<TTUserInfoResult> callback){}
}
