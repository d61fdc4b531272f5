/*
 * Callbacks for account events: implementers must supply every method except onDifferentAccount,
 * which defaults to doing nothing.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * AccountStatusChangeWrapper calls onLogout and onDifferentAccount.
 */
public interface IAccountStatusChangeListener {
    /**
     * 登出
     */
    void onLogout();

    /**
     * 平台账号与当前游戏账号不匹配时的回调
     */
    default void onDifferentAccount(UserInfoResult userInfoResult) {
    }

    /**
     * 切换账号回调
     */
    void onSwitchAccount(UserInfoResult userInfoResult);

    /**
     * 游客绑定回调
     */
    void onBindSuccess(UserInfoResult userInfoResult);

    /**
     * true退出 用户点击确定退出SDK游戏页面
     * false 取消 关闭账号中心界面返回游戏界面
     */
    void onExitGame(boolean isExit);
}
