/*
 * Implements the IRocketCnApi contract as an abstract channel base, where each subclass fixes the
 * type argument R that selects which config ConfigLoader produces. init is the entry point and
 * must run first, because getChannel, getCoreData and pay read the config it loads. In the main
 * process, and only after any required privacy consent, init reflectively sets up optional adjust
 * and debug modules, starts SdkEngine, and posts the engine's result back to the main thread. That
 * result updates the shared initWraper flags and isInit. Payments create an order through
 * PurchaseOrderClient and pass the order id to the subclass's payOnSuccess, while account calls go
 * through LoginManager or are left as empty defaults.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.model.CoreDataModel;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.InitHook;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import com.melbevia.ConfigLoader;
import com.melbevia.HotfixInitializer;
import com.melbevia.ConfigFlags;
import com.melbevia.MainActivityLifecycleCallbacks;
import com.melbevia.LoginManager;
import com.melbevia.LoginDebugReporter;
import com.melbevia.SdkEventLogger;
import com.melbevia.PayEventLogger;
import com.melbevia.LocationInitializer;
import com.melbevia.GoodsQueryClient;
import com.melbevia.PurchaseOrderClient;
import com.melbevia.PurchaseRequest;
import com.melbevia.CreateOrderResult;
import com.melbevia.PermissionHelper;
import com.melbevia.PrivacyPolicyManager;
import com.melbevia.ChannelUtils;
import com.melbevia.EmulatorResult;
import com.melbevia.EmulatorDetector;
import com.melbevia.EventLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Subclasses must extend this with a concrete type argument; getType reads it at runtime and
 * throws when the class is declared raw.
 */
public abstract class BaseCnChannel<R> implements  IRocketCnApi {

    protected static final String GSDK_INIT_TAG = "gsdk_init";

    /**
     * Stays null until init runs; getChannel and getCoreData dereference config.config directly,
     * so they may only be called after init.
     */
    protected ConfigLoader.ConfigHolder config;
    private LocationInitializer locationHelper;
    /**
     * Shared with the init callback: a successful init sets enableCache, enablePatch decides
     * whether success is reported and hotfix started, and clearInitWraper resets both on failure.
     */
    protected ConfigFlags initWraper = new ConfigFlags();

    @Override
    public void init(Context context, InitCallback callback, IService... adapters) {
        // Stored first so that components started later in init can reach the application context
        // through SdkCoreData.
        SdkCoreData.appContext = context;

        // The resolved type argument R is passed so the loader knows which config type to build
        // for this channel.
        config = new ConfigLoader<>().loadConfig(context, getType());
        // Created in every process, but it is registered only in the main process below.
        mLifecycleCallback = new MainActivityLifecycleCallbacks();

        // Only the init hooks and the Glide tag setup run outside the main process; everything
        // else in this block is main-process only.
        if (ProcessUtils.isInMainProcess(context)) {

            // For a private channel whose policy is not yet agreed, init returns here, before
            // initCallback is stored and before the hooks run, so the caller's callback is never
            // called.
            if(PrivacyPolicyManager.INSTANCE.isPrivateChannel(config.config)
                    && !PrivacyPolicyManager.INSTANCE.isPolicyAgreed()){
                Timber.tag(GSDK_INIT_TAG).d("user do not agree permission, cannot init");
                return;
            }

            initCallback = callback;
            // The cast requires the context passed to init to be the Application itself; an
            // Activity context would throw ClassCastException here.
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(mLifecycleCallback);
            // Without a loaded config, SdkEngine is not started and the caller's callback never
            // fires, but the location, AB test, web view, red packet and crash services below
            // still initialize.
            if (config != null && config.config != null) {
                // The adjust module is looked up by class name so that it can be absent. Any
                // failure is only logged. appWillOpenUrl checks both handles, so it does nothing
                // if either lookup fails.
                try {
                    adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
                    Method m = adjustServiceClass.getDeclaredMethod("init", Context.class, SdkConfig.class);
                    appWillOpenUrlMethod = adjustServiceClass.getDeclaredMethod("appWillOpenUrl", Uri.class, Context.class);
                    Object isDebugService = ServiceManager.get().getService(adjustServiceClass);
                    m.invoke(isDebugService, context, config.config);
                } catch (Exception e) {
                    Timber.tag(GSDK_INIT_TAG).e(e);
                }

                // This uses the same reflective, optional pattern for the debug module's
                // init(Context). A missing module or method only produces a log entry.
                try {
                    Class debugServiceClass = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method m = debugServiceClass.getDeclaredMethod("init", Context.class);
                    Object isDebugService = ServiceManager.get().getService(debugServiceClass);
                    m.invoke(isDebugService, context);
                } catch (Exception e) {
                    Timber.tag(GSDK_INIT_TAG).e(e);
                }
                // Receives SdkEngine's outcome. Both branches post to mainHandler, so the game's
                // callback and the secure-service calls always run on the main thread.
                ICallback sdkCallback = new ICallback<SdkEngineCallback>() {

                    @Override
                    public void onSuccess(@Nullable SdkEngineCallback result) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This is the init parameter captured by the closure, not the
                                // initCallback field.
                                if(callback == null){return;}
                                if (null != result) {
                                    // A non-empty device id is the success test. A non-null result
                                    // whose did is empty takes the failure path, the same as a
                                    // null result.
                                    if (!TextUtils.isEmpty(result.did)) {
                                        isInit = true;
                                        LoginDebugReporter.reportError("init success", 0);
                                        // The secure service is initialized only once a device id
                                        // exists. It is then given the server device id and
                                        // install id from TeaAgent.
                                        RocketCn.getInstance().getComponent(ISecureService.class).init(context, config.config);
                                        RocketCn.getInstance().getComponent(ISecureService.class).setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                                        initWraper.enableCache = true;
                                        // Success reaches the game's callback, and hotfix starts,
                                        // only while enablePatch is already true at this point. If
                                        // it is false, isInit and enableCache are still set, but
                                        // the callback is not called here.
                                        if (initWraper.enablePatch) {
                                            InitResult initResult = new InitResult();
                                            callback.onSuccess(initResult);
                                            if(ProcessUtils.isInMainProcess(context)){
                                                HotfixInitializer.initHotfix(context,config);
                                            }
                                        }
                                    }
                                    else {
                                        // Both flags are reset before the failure is reported, so
                                        // a later check of initWraper does not see stale values
                                        // from an earlier attempt.
                                        clearInitWraper();
                                        callback.onFailed(context.getString(game_sdk.packers.rocket_sdk.R.string.gsdk_init_error));
                                        LoginDebugReporter.reportError("init fail", 1);
                                    }
                                } else {
                                    clearInitWraper();
                                    callback.onFailed(context.getString(game_sdk.packers.rocket_sdk.R.string.gsdk_init_error));
                                    LoginDebugReporter.reportError("init fail", 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(@Nullable SdkEngineCallback result) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flags are reset even when no callback was given, unlike the
                                // success branch, which returns at once on a null callback.
                                clearInitWraper();
                                if(null == callback){return;}
                                callback.onFailed(context.getString(game_sdk.packers.rocket_sdk.R.string.gsdk_init_error));
                                LoginDebugReporter.reportError("init fail", 1);
                            }
                        });
                    }
                };

                // The BOE flag is read from the debug module into the config before the engine
                // starts, so the engine sees it. If the lookup fails, mIsBoe keeps whatever value
                // the loader set.
                try {
                    Class debugServiceClass = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method m = debugServiceClass.getDeclaredMethod("isBoeActive");
                    Object isDebugService = ServiceManager.get().getService(debugServiceClass);
                    config.config.mIsBoe = (Boolean) m.invoke(isDebugService);
                } catch (Exception e) {
                    Timber.tag(GSDK_INIT_TAG).e(e);
                }

                // Starts the engine; its outcome comes back only through sdkCallback.
                SdkEngine.getInstance().init((Application) context, config.config, sdkCallback);
            }
            // These services are set up whether or not a config was loaded. Each getService result
            // is used directly, so every one of these services must be registered.
            locationHelper = new LocationInitializer();
            locationHelper.initLocation((Application) context);
            IABTestService iabTestService = ServiceManager.get().getService(IABTestService.class);
            iabTestService.init(context);
            IWebViewService iWebViewService = ServiceManager.get().getService(IWebViewService.class);
            iWebViewService.initBridge();
            IRedPacketService iRedPacketService = ServiceManager.get().getService(IRedPacketService.class);
            iRedPacketService.init(context);
            // Crash service setup runs on AsyncTask's serial worker instead of the caller's
            // thread. Looper.prepare is called only when that thread has no Looper yet, because
            // preparing twice on one thread throws.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                if (Looper.myLooper() == null){
                    Looper.prepare();
                }
                ICrashService iCrashService = ServiceManager.get().getService(ICrashService.class);
                iCrashService.init(context);
            });
        }
        // The list is cleared first so that calling init again does not register hooks twice. Only
        // adapters that implement InitHook are kept, in the order they were passed.
        initHooks.clear();
        for (IService adapter : adapters) {
            if (adapter instanceof InitHook) {
                initHooks.add(((InitHook) adapter));
            }
        }
        // Hooks run in every process, after the main-process setup has been started but not
        // necessarily completed.
        for (InitHook hook : initHooks) {
            hook.onInit(context, config.config);
        }

        // Glide throws IllegalArgumentException when the tag id is set a second time or too late.
        // The exception is only logged, so a repeated init does not fail here.
        try {
            ViewTarget.setTagId(game_sdk.packers.rocket_sdk.R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            Timber.tag(GSDK_INIT_TAG).e(e);
        }
    }

    @Override
    public void requestPermission(Activity activity, String[] permission, IPermissionReqListener listener) {
        PermissionHelper.requestPermissions(activity, permission, listener);
    }

    @Override
    public boolean isNeedPrivateVerify() {
        return false;
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        PermissionHelper.dispatchPermissionResult(activity,requestCode,permission,grantResults);
    }

    @Override
    public boolean isAvailable(String channelOpId) {
        return false;
    }

    @Override
    public Map<String, String> getBasicData(Context context) {
        Map<String, String> params = new HashMap<>();
        // The map is created fresh on each call and filled with AppLog's common request
        // parameters.
        NetUtil.putCommonParams(params, false);
        return params;
    }

    @Override
    public String getDeviceID(Context context) {
        return AppLogContext.getInstance().getServerDeviceId();
    }

    @Override
    public String getInstallID(Context context) {
        return AppLogContext.getInstance().getInstallId();
    }

    @Override
    public String getChannelOp(Context context) {
        // Returns an empty string when no config has been loaded yet, unlike getChannel, which
        // needs init to have run.
        return null != config && config.config != null ? config.config.getChannelOp() : "";
    }

    @Override
    public String getChannel(Context context) {
        return ChannelUtils.getChannelOp2(context, config.config);
    }

    @Override
    public void onEvent(String tag, JSONObject json) {
        EventLogger.sendEvent(tag, json);
    }

    @Override
    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        MonitorManager.INSTANCE.monitorEvent(name, category, metric, extra);
    }

    @Override
    public void appWillOpenUrl(Uri uri, Context context) {
        try {
            if (appWillOpenUrlMethod != null && adjustServiceClass != null) {
                appWillOpenUrlMethod.invoke(RocketCn.getInstance().getComponent(adjustServiceClass), uri, context);
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
    }

    /**
     * Walks up from the runtime class until it reaches a parameterized supertype. For class A
     * extends BaseCnChannel<Foo>, the first generic superclass is already BaseCnChannel<Foo>, so
     * Foo is returned. For class B extends A, the loop steps once to A. A raw class C extends
     * BaseCnChannel stops at BaseCnChannel.class and throws.
     */
    protected Type getType(){
        Type genType = getClass().getGenericSuperclass();

        while (genType instanceof Class<?> && !genType.equals(BaseCnChannel.class)) {
            genType = ((Class<?>) genType).getGenericSuperclass();
        }

        if (genType instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType type = (ParameterizedType) genType;
        // The first type argument of the parameterized supertype found, which is R when that
        // supertype is BaseCnChannel itself.
        Type targetType = type.getActualTypeArguments()[0];
        return targetType;
    }

    /**
     * Resets both flags so that a failed init leaves neither caching nor patching enabled.
     */
    protected void clearInitWraper(){
        if(initWraper != null){
            initWraper.enablePatch = false;
            initWraper.enableCache = false;
        }
    }

    protected MainActivityLifecycleCallbacks mLifecycleCallback = null;

    /**
     * Set in init, but the engine callback reports to the captured parameter rather than to this
     * field.
     */
    protected InitCallback initCallback;
    /**
     * Bound to the main looper at construction, so init results are delivered on the UI thread
     * whichever thread SdkEngine reports from.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true only on an engine success with a non-empty device id; clearInitWraper does not
     * reset it.
     */
    protected boolean isInit;
    /**
     * Holds only the most recent listener passed to onAccountStatusChangedListener.
     */
    protected IAccountStatusChangeListener accountStatusChangeListener;
    protected List<InitHook> initHooks = new ArrayList<>();
    /**
     * Stays null until init finds the adjust module; appWillOpenUrl checks for null before using
     * it.
     */
    private Method appWillOpenUrlMethod;
    protected Class adjustServiceClass;

    @Override
    public void onNewIntent(Activity activity, @NonNull Intent intent) {

    }

    @Override
    public <T> T getComponent(Class<T> service) {
        return SdkEngine.getInstance().getComponent(service);
    }

    /**
     * Always tells the caller that the channel shows no exit dialog, leaving the exit flow to the
     * game.
     */
    @Override
    public void exit(Context context, IExitCallback callback) {
        callback.noExitDialog();
    }

    @Override
    public void realNameVerify(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
    }

    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idCard, IAccountCallback<UserInfoResult> callback) {
        // When not logged in, a toast is shown and the callback is never called. If no app context
        // is available, the check is skipped and verification proceeds.
        if(!isLogin() && SdkCoreData.getInstance().getAppContext() != null){
            Toast.makeText(SdkCoreData.getInstance().getAppContext(),
                    SdkCoreData.getInstance().getAppContext().getString(game_sdk.packers.rocket_sdk.R.string.gsdk_account_not_login),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        new LoginManager().realNameVerify(activity, realName, idCard,callback);
    }

    @Override
    @Deprecated
    public boolean isVerify() {
        return false;
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        // Always reports the user as unverified. A null listener is ignored.
        if(listener != null){
            RealVerifyInfo realVerifyInfo = new RealVerifyInfo();
            realVerifyInfo.setVerify(false);
            listener.onResponse(realVerifyInfo);
        }
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener){
        this.accountStatusChangeListener = listener;
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Does nothing and returns 0.
        return 0;
    }

    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        // Each call builds a new LoginManager to exchange the code for an access token.
        new LoginManager().exchangeAccessToken(code,callback);
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {

    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {

    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {

    }

    @Override
    public void sendcode(Activity activity, String phone) {

    }

    @Override
    public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback) {

    }

    @Override
    public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback<Boolean> callback) {

    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {

    }

    @Override
    public void sendcodeForChangePwd(Activity activity) {

    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String code, String password, IAccountCallback<Boolean> callback) {

    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String password, IAccountCallback<UserInfoResult> callback) {

    }

    /**
     * The channel name must match "bsdk" or "GooglePlay" exactly, case included.
     */
    private boolean isBsdkChannel() {
        return "bsdk".equals(SdkCoreData.getInstance().getConfig().channel)
                || "GooglePlay".equals(SdkCoreData.getInstance().getConfig().channel);
    }

    @Override
    public void isEmulator(IEmulatorCallback<Boolean> callback) {
        // Adapts the detector's result to the caller's callback. A null result in either branch
        // means the caller's callback is never called.
        ICallback<EmulatorResult> detectCallback = new ICallback<EmulatorResult>() {
            @Override
            public void onSuccess(@Nullable EmulatorResult result) {
                if (result != null) {
                    callback.onSuccess(result.isEmulator);
                }
            }

            @Override
            public void onFailed(@Nullable EmulatorResult result) {
                if (result != null) {
                    callback.onFailed(result.errorCode, result.errorMsg);
                }
            }
        };
        EmulatorDetector.getInstance().checkEmulator(detectCallback);
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        LoginManager loginManager = new LoginManager();
        // channel_id is included only when a core config is present; otherwise logout receives an
        // empty map.
        HashMap<String, Object> map = new HashMap<>();
        if (null != SdkCoreData.getInstance().getConfig()) {
            map.put("channel_id", SdkCoreData.getInstance().getConfig().channel);
        }
        loginManager.logout(activity, map, callback);
    }

    @Override
    public boolean isLogin() {
        // Login state is taken only from whether a unique id is stored locally, with no server
        // check.
        return !TextUtils.isEmpty(GameSdkConfig.getUniqueId());
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Only records the login call, and only for channels other than bsdk and GooglePlay. The
        // login flow itself belongs to subclasses.
        if (!isBsdkChannel()) {
            SdkEventLogger.logLoginCall();
        }
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> payCallback) {
        // A missing login fails at once with sdk code -1 and channel code "-101", and no order is
        // created.
        if (!isLogin()) {
            RocketPayResult rocketPayResult = new RocketPayResult();
            rocketPayResult.setSdkCode(-1);
            rocketPayResult.setChannelCode("-101");
            rocketPayResult.setChannelMsg("please login.");
            payCallback.onFailed(rocketPayResult);
            return;
        }
        // Without a loaded config, nothing happens and payCallback is never called.
        if (config != null && config.config != null) {
            PurchaseOrderClient purchaseOrderClient = new PurchaseOrderClient();
            purchaseOrderClient.createOrder(activity, new PurchaseRequest(config.config.channel, payInfo), new ICallback<CreateOrderResult>() {
                @Override
                public void onSuccess(@Nullable CreateOrderResult result) {
                    // A null success result leaves payCallback uncalled; a real order id is handed
                    // to the subclass to finish payment.
                    if (null != result) {
                        Timber.tag("gsdk_pay").d("create order success");
                        payOnSuccess(result.orderId, payCallback);
                    }
                }

                @Override
                public void onFailed(@Nullable CreateOrderResult result) {
                    // The install id is logged with the failure to help trace which device made
                    // the failed order.
                    Timber.tag("gsdk_pay").e("create order fail, error code = " + (result != null ? result.code : null)
                            + " error msg = " + (result != null ? result.msg : null)
                            + "did = " + getInstallID(SdkCoreData.getInstance().getAppContext()));
                    RocketPayResult rocketPayResult = new RocketPayResult();
                    // Only -1, or a missing result, becomes -2. For example, 5 stays 5. The logged
                    // event below always records -2 with an empty message, whatever the server
                    // returned.
                    int resultCode = result == null || result.code == -1 ? -2 : result.code;
                    rocketPayResult.setSdkCode(resultCode);
                    rocketPayResult.setSdkMessage(result != null ? result.msg : null);

                    payCallback.onFailed(rocketPayResult);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("error_code", -2);
                        jsonObject.put("error_msg", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PayEventLogger.logPurchaseFail(payInfo, jsonObject);
                }
            });
            // Runs right after createOrder returns, whatever the order's outcome.
            RocketCn.getInstance().getComponent(ISecureService.class).reportNow("pay");
        }
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams goodsParams, IPayCallback<RocketGoods> callback) {
        GoodsQueryClient goodsQueryClient = new GoodsQueryClient();
        goodsQueryClient.queryGoods(context, goodsParams, null, new ICallback<RocketGoods>() {
            @Override
            public void onSuccess(@Nullable RocketGoods result) {
                // A success call is checked again: a null result, isSuccess() returning false, or
                // a null goods list all go to onFailed, which may receive null.
                if (result == null || !result.isSuccess() || result.getRocketGoods() == null) {
                    callback.onFailed(result);
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(@Nullable RocketGoods result) {
                callback.onFailed(result);
            }
        });
    }

    /**
     * Called only after an order was created with a non-null result. The subclass must carry out
     * the channel payment for orderId and report the outcome through payCallback.
     */
    public abstract void payOnSuccess(String orderId, IPayCallback<RocketPayResult> payCallback);

    @Override
    public void initOnHomeActivity(@NonNull Context context) {
    }

    @Override
    public void initOnHomeDestroyActivity(@NonNull Context context) {
    }

    @Override
    public CoreDataModel getCoreData(){
        // Requires init to have run. Three fields are copied from the config, with splashInterval
        // becoming splashLength.
        CoreDataModel coreDataModel = new CoreDataModel();
        coreDataModel.mainActivityName = config.config.mainActivityName;
        coreDataModel.hasSplash = config.config.hasSplash;
        coreDataModel.splashLength = config.config.splashInterval;

        return coreDataModel;
    }

}
