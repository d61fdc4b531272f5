package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import com.bytedance.ttgame.framework.module.spi.IReleasable;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Keep
public interface IRocketApi extends IReleasable{

    /**
     * 初始化
     * @param applicationContext 应用的 applicationContext
     * @param callback           初始化结果的回调
     * @param services           需要注册的服务
     */
    void init(Context applicationContext, InitCallback callback, IService... services);

    /**
     * 带 AppID 的初始化
     */
    void init(Context applicationContext, String appID, InitCallback callback, IService... services);

    /**
     * 获取 sdk 框架方初始化时所需的基础数据
     * @param applicationContext 应用的 applicationContext
     * @return 基础数据列表
     */
    Map<String, String> getBasicData(Context applicationContext);

    /**
     * 获取 sdk 的设备号
     * @param applicationContext 应用的 applicationContext
     * @return 设备号
     */
    String getDeviceID(Context applicationContext);

    /**
     * 获取 sdk 的安装号
     * @param applicationContext 应用的 applicationContext
     * @return 安装号
     */
    String getInstallID(Context applicationContext);

    /**
     * 获取包对应的 channel
     * @param applicationContext 应用的 applicationContext
     * @return 包对应的 channel
     */
    String getChannel(Context applicationContext);

    /**
     * 获取包对应的 channel_op
     * @param applicationContext 应用的 applicationContext
     * @return 包对应的 channel_op
     */
    String getChannelOp(Context applicationContext);

    /**
     * 发送事件
     * @param eventID 事件 ID
     * @param extra   事件附加数据
     */
    void onEvent(String eventID, JSONObject extra);

    /**
     * 发送遥测
     * @param eventID         事件 ID
     * @param metricExtra     数值数据
     * @param categoryExtra   分类数据
     * @param extra           其他信息
     */
    void monitorEvent(String eventID, JSONObject metricExtra, JSONObject categoryExtra, JSONObject extra);

    /**
     * 统计 adjust 设备归因的事件
     * @param eventID       事件 ID
     * @param checkWords    校验字段
     * @param extra         附加数据
     */
    void onEventWithAdjust(String eventID, String checkWords, JSONObject extra);

    /**
     * 处理跳转链接
     * @param uri     跳转链接
     * @param context 上下文
     */
    void appWillOpenUrl(Uri uri, Context context);

    /**
     * 弹出账号管理页面
     * @param context 用于弹出页面的 activity 的 context
     */
    void login(Activity context, IAccountCallback<UserInfoResult> callback);

    /**
     * 管理页面登出响应函数，方便做登出清理
     * @param context 上下文
     */
    void logout(Context context, IAccountCallback<UserInfoResult> callback);

    /**
     * 绑定游戏内角色账号
     */
    void bindUser(Activity activity, IAccountCallback<UserInfoResult> callback);

    /**
     * 检测 sdk 是否已经登录
     */
    boolean isLogin ();

    /**
     * 切换账号
     */
    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback);

    /*
     * 支付
     */
    void pay(final Activity activity, RocketPayInfo info, IPayCallback<RocketPayResult> callback);

    /**
     * 注册额外的支付回调
     */
    default void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {};

    /**
     * 商品信息
     */
    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback);

    /**
     * 查询商品详情。
     * @param productIdList 商品 id 列表
     * @param productDetailCallback 查询到的商品详情
     */
    default void queryProducts(List<String> productIdList, IQueryProductsCallback productDetailCallback) {};

    /**
     * 代理 activity 生命周期回调，页面返回的回调接口
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {};

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void changeLanguage(Context context, int language) {};

    /**
     * The default returns null for every class, so callers must null-check the component.
     */
    default <T> T getComponent(Class<T> t) {return null;}

    /**
     * 黑名单账号登录
     */
    void loginNoUI(Activity activity, int loginType, IAccountCallback<UserInfoResult> callback);
    /**
     * 黑名单获取历史账号
     */
    void getHistoryAccount(IAccountCallback<List<ExtraData>> callback);
    /**
     * 账号黑名单删除
     */
    void deleteHistoryAccount(long uid, IAccountCallback<Boolean> callback);
    /**
     * 黑名单切换登录
     */
    void switchAccountNoUI(long uid, ISwitchCallback<UserInfoResult> callback);
    /**
     * 是否能自动登录
     */
    boolean isCanAutoLoginNoUI();
    /**
     * 自动登录
     */
    void autoLoginNoUI(IAccountCallback<UserInfoResult> callback);
    /**
     * 黑名单绑定
     */
    void authBindNoUI(Activity activity, int authBindType, IAccountCallback<UserInfoResult> callback);
    /**
     * 上次登录账号
     */
    void lastAccountLogin(IAccountCallback<UserInfoResult> callback);
    /**
     * 通用渠道绑定
     */
    void connectAccount(Activity activity,int i18nAccountLoginType,
            IAccountCallback<UserInfoResult> callback);

    /**
     * Release is a no-op by default. Implementations that hold callbacks or services override it.
     */
    @Override
    default void onRelease(){};

    /**
     * Has no default, so every implementation must supply it.
     */
    void initOnHomeActivity(Context context);
}
