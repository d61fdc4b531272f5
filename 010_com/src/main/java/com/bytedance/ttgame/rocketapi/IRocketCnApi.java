/*
 * Declares the contract a game calls for SDK services. These cover setup with optional IService
 * modules, permissions, device and channel identifiers, event reporting, several login forms,
 * real-name checks, payment and goods queries, and forwarding of Activity lifecycle and result
 * events. Most results come back through typed callbacks; only a few calls, such as isLogin,
 * getDeviceID and openUserCenter's int, answer directly. getComponent and the role-reporting
 * methods have default bodies, so implementations may leave them out.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.framework.module.model.CoreDataModel;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.Map;

import org.json.JSONObject;

@Keep
public interface IRocketCnApi {

    /**
     * iServices is varargs and may be empty, and the outcome arrives through callback.
     */
    void init(Context context, InitCallback callback, IService... iServices);

    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener callback);

    boolean isNeedPrivateVerify();

    void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean isAvailable(String name);

    Map<String, String> getBasicData(Context context);

    String getDeviceID(Context context);

    String getInstallID(Context context);

    String getChannel(Context context);

    String getChannelOp(Context context);

    void onEvent(String eventName, JSONObject params);

    void monitorEvent(String event, JSONObject category, JSONObject metrics, JSONObject extra);

    void appWillOpenUrl(Uri uri, Context context);

    CoreDataModel getCoreData();

    void initOnHomeActivity(Context context);

    void initOnHomeDestroyActivity(Context context);

    void login(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    boolean isLogin();

    void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> iAccountCallback);

    void logout(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    void exit(Context context, IExitCallback callback);

    void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> iAccountCallback);

    void secondRealNameVerify(Activity activity, String name, String idCard, IAccountCallback<UserInfoResult> iAccountCallback);

    @Deprecated
    boolean isVerify();

    void isVerifyV2(Activity activity, IRealVerifyListener realVerifyListener);

    int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    /**
     * Unlike the login calls, this callback is typed to ExchangeTokenResponse rather than
     * UserInfoResult.
     */
    void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> iAccountCallback);

    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> iPayCallback);

    void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> rocketGoodsIPayCallback);

    /**
     * There are two result hooks: onActivityResult carries no Activity, while
     * onActivityResultForCurrent also passes the Activity that got the result.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The default returns null for every class, so callers must handle null unless an
     * implementation overrides it.
     */
    default <T> T getComponent(Class<T> clazz) {
        return null;
    }

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * All four CpUploadInfo reporting methods default to doing nothing, so an implementation that
     * does not override them drops the data.
     */
    default void enterGame(Activity activity, CpUploadInfo gameEnterInfo) {
    }

    default void createNewRole(Activity activity, CpUploadInfo gameCreateRoleInfo) {
    }

    default void roleLevelUp(Activity activity, CpUploadInfo gaemRoleLevelInfo) {
    }

    default void roleExit(Activity activity, CpUploadInfo gameRoleExitInfo) {
    }

    //检测模拟器
    void isEmulator(final IEmulatorCallback<Boolean> iAccountCallback);



    void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener);

    void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    //抖音一键登录相关接口
    void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    void loginVistor(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    /**
     * sendcode and sendcodeForChangePwd take no callback, so their outcome is not reported through
     * this interface.
     */
    void sendcode(Activity activity, String phone);

    void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback);

    /**
     * The password calls report through IAccountCallback<Boolean> instead of a user result.
     */
    void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback<Boolean> iAccountCallback);

    void setCurrentPhonePassword(Activity activity, String pwd, IAccountCallback<Boolean> iAccountCallback);

    void sendcodeForChangePwd(Activity activity);

    void resetCurrentPhonePassword(Activity activity, String pwd, String code, IAccountCallback<Boolean> iAccountCallback);

    void loginPhoneWithPassword(Activity activity, String phone, String pwd, IAccountCallback<UserInfoResult> iAccountCallback);

}
