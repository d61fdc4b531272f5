package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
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

/**
 * The main Facade class that provide a huge set of useful API offered by GSDK
 */
public final class Rocket {
    /**
     * Must stay volatile for the double-checked locking in getInstance; without it another thread
     * could see a reference to a Rocket whose constructor has not finished.
     */
    private volatile static Rocket mInstance = null;
    private IRocketApi rocketApi;

    /**
     * The service is looked up only once, when the singleton is first built, and that same object
     * serves every later call.
     */
    private Rocket() {
        // A service registered with ServiceManager after this point is not picked up by this
        // instance.
        rocketApi = ServiceManager.get().getService(IRocketApi.class);
    }

    /**
     * The first null check skips the lock on every call after creation; the second, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static Rocket getInstance() {
        if (mInstance == null) {
            synchronized (Rocket.class) {
                if (mInstance == null) {
                    mInstance = new Rocket();
                }
            }
        }
        return mInstance;
    }

    /**
     * Initialize rocket sdk
     * @param application Application context
     * @param initCallback Initialization callback
     * @param services Optional services user want to use. {@link com.bytedance.ttgame.framework.module.spi.IService}
     */
    public void init(Application application, InitCallback initCallback, IService... services) {
        // Every public method delegates straight to rocketApi with no null check or argument check
        // of its own, so argument rules are whatever the service enforces.
        rocketApi.init(application, initCallback, services);
    }

    /**
     * Initialize rocket sdk
     * @param application Application context
     * @param event_tag event tag
     * @param initCallback Initialization callback
     * @param services Optional services user want to use. {@link com.bytedance.ttgame.framework.module.spi.IService}
     */
    public void init(Application application, String event_tag, InitCallback initCallback, IService... services) {
        rocketApi.init(application, event_tag, initCallback, services);
    }

    /**
     * Returns the device id
     * @param context Activity context
     */
    public String getDeviceID(Context context) {
        return rocketApi.getDeviceID(context);
    }

    /**
     * This method of integration channel should be set in HomeActivity
     * @param context Activity context
     */
    public void initOnHomeActivity(Context context) {
        rocketApi.initOnHomeActivity(context);
    }

    /**
     * User login method
     * @param activity Activity context
     * @param callback callback
     */
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketApi.login(activity, callback);
    }

    /**
     * Passes an opened url to the sdk
     * @param intent Deep link information to be transmitted
     * @param activity Activity context
     */
    public void appWillOpenUrl(Uri intent, Context activity) {
        rocketApi.appWillOpenUrl(intent, activity);
    }

    /**
     * Binds the current user to another account
     * @param activity Activity context
     * @param callback callback
     */
    public void bindUser(Activity activity, IAccountCallback<UserInfoResult> callback) {
        rocketApi.bindUser(activity, callback);
    }

    /**
     * logout
     * @param activity Activity context
     * @param callback callback
     */
    public void logout(Context activity, IAccountCallback<UserInfoResult> callback) {
        rocketApi.logout(activity, callback);
    }

    /**
     * User switch method
     * @param activity Activity context
     * @param callback callback
     */
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        rocketApi.switchLogin(activity, callback);
    }

    /**
     * Is it logged in successfully
     */
    public boolean isLogin() {
        return rocketApi.isLogin();
    }

    /**
     * The user makes a payment
     * @param activity Activity context
     * @param payInfo The basic information of the commodity
     * @param callback callback
     */
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        rocketApi.pay(activity, payInfo, callback);
    }

    /**
     * Goods query
     * @param activity Activity context
     * @param productCode Query parameters
     * @param callback callback
     */
    public void queryGoods(Context activity, QueryGoodsParams productCode, IPayCallback<RocketGoods> callback) {
        rocketApi.queryGoods(activity, productCode, callback);
    }

    /**
     * Registers an extra payment callback
     * @param callback callback
     */
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        rocketApi.registerExtraPayCallback(callback);
    }

    /**
     * Commodity query
     * @param skus List of query product codes
     * @param iQueryProductsCallback callback
     */
    public void queryProducts(List<String> skus, IQueryProductsCallback iQueryProductsCallback) {
        rocketApi.queryProducts(skus, iQueryProductsCallback);
    }

    /**
     * Passes the request code, result code and data through unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        rocketApi.onActivityResult(requestCode, resultCode, data);
    }

    public void changeLanguage(Context context , int languageId) {
        rocketApi.changeLanguage(context, languageId);
    }

    public void loginNoUI(Activity activity, int loginType, IAccountCallback<UserInfoResult> callback) {
        rocketApi.loginNoUI(activity, loginType, callback);
    }

    public void getHistoryAccount(IAccountCallback<List<ExtraData>> callback) {
        rocketApi.getHistoryAccount(callback);
    }

    public void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback) {
        rocketApi.deleteHistoryAccount(userId, callback);
    }

    public void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> callback) {
        rocketApi.switchAccountNoUI(userId, callback);
    }

    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
        rocketApi.autoLoginNoUI(callback);
    }

    public void authBindNoUI(Activity activity, int loginType, IAccountCallback<UserInfoResult> callback) {
        rocketApi.authBindNoUI(activity, loginType, callback);
    }

    public boolean isCanAutoLoginNoUI() {
        return rocketApi.isCanAutoLoginNoUI();
    }

    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        rocketApi.lastAccountLogin(callback);
    }

    public void connectAccount(Activity activity, int authType, IAccountCallback<UserInfoResult> callback) {
        rocketApi.connectAccount(activity, authType, callback);
    }

    /**
     * Both the component type and the returned instance come from the service.
     */
    public <T> T getComponent(Class<T> componentClass) {
        return rocketApi.getComponent(componentClass);
    }

    /**
     * Releases ServiceManager but keeps mInstance and rocketApi, so calls made after this still go
     * to the same rocketApi object.
     */
    public void onDestroy() {
        ServiceManager.get().onRelease();
    }

    public Map<String,String> getBasicData(Context context) {
        return rocketApi.getBasicData(context);
    }
}
