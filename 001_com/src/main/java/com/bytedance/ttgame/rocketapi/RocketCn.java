/*
 * Gives the game one shared entry point that forwards SDK calls (init, login and real-name checks,
 * payment, role reports, activity callbacks) to an IRocketCnApi service looked up through
 * ServiceManager. Every public method except isVerify first passes its arguments and a fixed
 * method number to PatchProxy together with changeQuickRedirect. When the returned result has
 * isSupported set, the method returns that result, or simply returns, and skips its own body. Only
 * init retries a failed service lookup, and only init and getComponent check for a null service,
 * so init should have found the service before any other forwarding call is made.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public final class RocketCn {
    /**
     * Passed to every PatchProxy.proxy call in this class; being public and static, code outside
     * the class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that, with the double-checked locking in getInstance, a thread that sees a
     * non-null value also sees a fully constructed instance rather than one still being built.
     */
    private static volatile RocketCn sInstance;
    /**
     * Stays null when the service lookup throws, until init looks it up again. Only init and
     * getComponent check for that. Every other method dereferences it directly, so the lookup must
     * have succeeded before they are called.
     */
    private IRocketCnApi rocketCnApi;

    /**
     * Catches every Throwable from the lookup so that building the singleton never fails; on
     * failure the service field keeps its default null.
     */
    private RocketCn() {
        try {
            rocketCnApi = ServiceManager.get().getService(IRocketCnApi.class);
        } catch (Throwable e) {
        }
    }

    /**
     * Double-checked locking: if two threads both see null at the first check, only one enters the
     * lock and constructs, and the second finds the instance already set at the inner check, so
     * exactly one RocketCn is ever created.
     */
    public static RocketCn getInstance() {
        // Passes a null target and true as the flag because this method is static; the instance
        // methods pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4838);
        if (result.isSupported) {
            return (RocketCn) result.result;
        }
        if (sInstance == null) {
            synchronized (RocketCn.class) {
                if (sInstance == null) {
                    sInstance = new RocketCn();
                }
            }
        }
        return sInstance;
    }

    /**
     * The services varargs go to the service untouched, so calling with none passes an empty
     * array.
     */
    public void init(final Application context, final InitCallback callback,
            final IService... services) {
        if (PatchProxy.proxy(new Object[]{context, callback, services}, this, changeQuickRedirect,
                false, 4839).isSupported) {
            return;
        }
        // Repeats the lookup only when the constructor's attempt left the field null; a field that
        // is already set is never refreshed.
        if (rocketCnApi == null) {
            try {
                rocketCnApi = ServiceManager.get().getService(IRocketCnApi.class);
            } catch (Throwable e) {
            }
        }
        // If the second lookup also fails, the method returns without calling the service, so the
        // callback receives nothing from this class.
        if (rocketCnApi != null) {
            rocketCnApi.init(context, callback, services);
        }
    }

    public void appWillOpenUrl(Uri url, Context ctx) {
        if (PatchProxy.proxy(new Object[]{url, ctx}, this, changeQuickRedirect,
                false, 4840).isSupported) {
            return;
        }
        rocketCnApi.appWillOpenUrl(url, ctx);
    }

    /**
     * A supported patch result is cast to String; otherwise the value comes straight from the
     * service.
     */
    public String getDeviceID(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 4841);
        if (result.isSupported) {
            return (String) result.result;
        }
        return rocketCnApi.getDeviceID(context);
    }

    public String getInstallID(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 4842);
        if (result.isSupported) {
            return (String) result.result;
        }
        return rocketCnApi.getInstallID(context);
    }

    public void initOnHomeActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 4843).isSupported) {
            return;
        }
        rocketCnApi.initOnHomeActivity(context);
    }

    public void login(Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy
                .proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4844)
                .isSupported) {
            return;
        }
        rocketCnApi.login(context, callback);
    }

    public void logout(Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy
                .proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4845)
                .isSupported) {
            return;
        }
        rocketCnApi.logout(context, callback);
    }

    public void switchLogin(Activity context, final ISwitchCallback<UserInfoResult> callback) {
        if (PatchProxy
                .proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4846)
                .isSupported) {
            return;
        }
        rocketCnApi.switchLogin(context, callback);
    }

    /**
     * A supported patch result is unboxed from Boolean, so the patch must supply a non-null
     * Boolean or unboxing throws NullPointerException.
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4847);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return rocketCnApi.isLogin();
    }

    public void realNameVerify(Activity context, int realVerifyType,
            final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, realVerifyType, callback}, this,
                changeQuickRedirect, false, 4848).isSupported) {
            return;
        }
        rocketCnApi.realNameVerify(context, realVerifyType, callback);
    }

    /**
     * Unlike its neighbours, this goes straight to the service with no PatchProxy check.
     */
    @Deprecated
    public boolean isVerify() {
        return rocketCnApi.isVerify();
    }

    /**
     * The verification answer arrives through the listener rather than as a return value.
     */
    public void isVerifyV2(Activity activity, IRealVerifyListener calllback) {
        if (PatchProxy.proxy(new Object[]{activity, calllback}, this, changeQuickRedirect,
                false, 4849).isSupported) {
            return;
        }
        rocketCnApi.isVerifyV2(activity, calllback);
    }

    public void secondRealNameVerify(Activity context, String name, String identityNumber,
            final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, name, identityNumber, callback}, this,
                changeQuickRedirect, false, 4850).isSupported) {
            return;
        }
        rocketCnApi.secondRealNameVerify(context, name, identityNumber, callback);
    }

    public void pay(Activity context, RocketPayInfo rocketPayInfo,
            final IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, rocketPayInfo, callback}, this,
                changeQuickRedirect, false, 4851).isSupported) {
            return;
        }
        rocketCnApi.pay(context, rocketPayInfo, callback);
    }

    public void queryGoods(Context ctx, QueryGoodsParams queryGoodsParams,
            final IPayCallback<RocketGoods> callback) {
        if (PatchProxy.proxy(new Object[]{ctx, queryGoodsParams, callback}, this, changeQuickRedirect,
                false, 4852).isSupported) {
            return;
        }
        rocketCnApi.queryGoods(ctx, queryGoodsParams, callback);
    }

    /**
     * The two ints are boxed explicitly with Integer.valueOf to fit the Object array; the other
     * methods, such as realNameVerify with its int, depend on autoboxing for the same purpose.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this,
                changeQuickRedirect, false, 4853).isSupported) {
            return;
        }
        rocketCnApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same as onActivityResult but also hands over the activity that received the result.
     */
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this,
                changeQuickRedirect, false, 4854).isSupported) {
            return;
        }
        rocketCnApi.onActivityResultForCurrent(activity, requestCode, resultCode, data);
    }

    /**
     * Returns the int the service produces; a supported patch result is unboxed from Integer and
     * so must not be null.
     */
    public int openUserCenter(Activity activity, final IAccountCallback<UserInfoResult> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this,
                changeQuickRedirect, false, 4855);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return rocketCnApi.openUserCenter(activity, callback);
    }

    /**
     * Besides init, this is the only method that tolerates a missing service: it returns null in
     * that case. Callers such as SplashActivity dereference the result at once, so a failed lookup
     * surfaces there as a NullPointerException. The patch result is cast to T unchecked.
     */
    public <T> T getComponent(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this,
                changeQuickRedirect, false, 4856);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (rocketCnApi != null) {
            return rocketCnApi.getComponent(clazz);
        }
        return null;
    }

    /**
     * How and when exit completes is reported through IExitCallback; this method returns nothing.
     */
    public void exit(Context context, IExitCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this,
                changeQuickRedirect, false, 4857).isSupported) {
            return;
        }
        rocketCnApi.exit(context, callback);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this,
                changeQuickRedirect, false, 4858).isSupported) {
            return;
        }
        rocketCnApi.onNewIntent(activity, intent);
    }

    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 4859).isSupported) {
            return;
        }
        rocketCnApi.onRestart(activity);
    }

    /**
     * Releases the ServiceManager instead of calling the service. The rocketCnApi field still
     * holds its earlier reference afterwards, and because init only looks the service up again
     * when the field is null, a later init reuses that same reference.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 4860).isSupported) {
            return;
        }
        ServiceManager.get().onRelease();
    }

    public void onAccountStatusChangedListener(final Activity activity, final IAccountStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect,
                false, 4861).isSupported) {
            return;
        }
        rocketCnApi.onAccountStatusChangedListener(activity, listener);
    }

    /**
     * The patch result is cast unchecked to a String map; otherwise the service's map is returned
     * as is.
     */
    public Map<String, String> getBasicData(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 4862);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        return rocketCnApi.getBasicData(context);
    }

    /**
     * The emulator answer arrives through the callback, so nothing is returned here.
     */
    public void isEmulator(final IEmulatorCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect,
                false, 4863).isSupported) {
            return;
        }
        rocketCnApi.isEmulator(callback);
    }

    /**
     * Like login, but forwarded to the service's loginToutiao entry.
     */
    public void loginToutiao(Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy
                .proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4864)
                .isSupported) {
            return;
        }
        rocketCnApi.loginToutiao(context, callback);
    }

    /**
     * Like login, but forwarded to the service's loginDouyin entry.
     */
    public void loginDouyin(Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy
                .proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4865)
                .isSupported) {
            return;
        }
        rocketCnApi.loginDouyin(context, callback);
    }

    /**
     * Like login, but forwarded to the service's loginVistor entry.
     */
    public void loginVistor(Activity context, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy
                .proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 4866)
                .isSupported) {
            return;
        }
        rocketCnApi.loginVistor(context, callback);
    }

    /**
     * Takes no callback and returns nothing, so this class gives the caller no signal of whether
     * the code was sent.
     */
    public void sendcode(Activity context, String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber}, this, changeQuickRedirect,
                false, 4867).isSupported) {
            return;
        }
        rocketCnApi.sendcode(context, phoneNumber);
    }

    /**
     * The code received by the phone is passed in the cpde parameter, and the login result is
     * delivered through the callback.
     */
    public void loginPhoneWithCode(Activity context, String phoneNumber, String cpde,
            final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber, cpde, callback}, this,
                changeQuickRedirect, false, 4868).isSupported) {
            return;
        }
        rocketCnApi.loginPhoneWithCode(context, phoneNumber, cpde, callback);
    }

    /**
     * The Boolean answer arrives through the callback.
     */
    public void checkPhoneHasPassword(Activity context, String phoneNumber,
            final IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber, callback}, this,
                changeQuickRedirect, false, 4869).isSupported) {
            return;
        }
        rocketCnApi.checkPhoneHasPassword(context, phoneNumber, callback);
    }

    /**
     * The outcome of setting the password is reported to the callback as a Boolean.
     */
    public void setCurrentPhonePassword(Activity context, String password,
            final IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, password, callback}, this,
                changeQuickRedirect, false, 4870).isSupported) {
            return;
        }
        rocketCnApi.setCurrentPhonePassword(context, password, callback);
    }

    /**
     * Takes only the activity; unlike sendcode, no phone number passes through this method.
     */
    public void sendcodeForChangePwd(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect,
                false, 4871).isSupported) {
            return;
        }
        rocketCnApi.sendcodeForChangePwd(activity);
    }

    /**
     * Forwards the new password and the received code together, and reports success as a Boolean
     * through the callback.
     */
    public void resetCurrentPhonePassword(Activity context, String newPassword, String code,
            final IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{context, newPassword, code, callback}, this,
                changeQuickRedirect, false, 4872).isSupported) {
            return;
        }
        rocketCnApi.resetCurrentPhonePassword(context, newPassword, code, callback);
    }

    /**
     * The phone number and password are passed unchanged, and the result reaches the callback.
     */
    public void loginPhoneWithPassword(Activity context, String phoneNumber, String password,
            final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber, password, callback}, this,
                changeQuickRedirect, false, 4873).isSupported) {
            return;
        }
        rocketCnApi.loginPhoneWithPassword(context, phoneNumber, password, callback);
    }

    /**
     * This and the three role methods below each hand the same CpUploadInfo type unchanged to
     * their matching service method.
     */
    public void enterGame(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this,
                changeQuickRedirect, false, 4874).isSupported) {
            return;
        }
        rocketCnApi.enterGame(activity, cpUploadInfo);
    }

    public void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this,
                changeQuickRedirect, false, 4875).isSupported) {
            return;
        }
        rocketCnApi.createNewRole(activity, cpUploadInfo);
    }

    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this,
                changeQuickRedirect, false, 4876).isSupported) {
            return;
        }
        rocketCnApi.roleLevelUp(activity, cpUploadInfo);
    }

    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this,
                changeQuickRedirect, false, 4877).isSupported) {
            return;
        }
        rocketCnApi.roleExit(activity, cpUploadInfo);
    }
}
