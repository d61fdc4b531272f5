/*
 * Acts as the SDK engine singleton, which starts device registration, networking and event
 * logging, and reports initialization exactly once. init stores the context and config, then
 * registers a device-config listener. It then sets up the network service, the Tea agent and
 * AppLog, and finally registers activity lifecycle callbacks. Each listener callback posts work to
 * the main-thread executor, and that work may call notifyInitSuccess. The first call that finds a
 * server device id starts monitoring and logging and passes the device id to the caller's
 * callback; later calls do nothing because of the static sInit flag. Events pass through sendLog,
 * which adds the "mgame_" prefix before handing them to EventLogger.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.ISdkEngineService;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.applog.ITeaAgent;
import com.bytedance.ttgame.framework.module.applog.InternalServiceManager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.sdk.module.core.internal.alog.LogManager;
import com.bytedance.ttgame.sdk.module.core.internal.applog.ApplogHelper;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.network.TTService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.melbevia.ActivityLifecycleListener2;
import com.melbevia.BaseSdkCore;
import com.melbevia.CacheStore;
import com.melbevia.ChannelUtils;
import com.melbevia.CloudConfigManager;
import com.melbevia.EventLogger;
import com.melbevia.LogEventListener;
import com.melbevia.LogViewConfig;
import com.melbevia.NetworkClient;
import com.melbevia.NetworkFactory;
import com.melbevia.TeaHeaderProvider;

import org.json.JSONObject;

import timber.log.Timber;

public class SdkCoreData extends BaseSdkCore implements AppLog.ILogSessionHook, ISdkEngineService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by AppLog's session hook and read by getSessionValue on other threads; volatile
     * makes the latest value visible to those readers.
     */
    private volatile String sessionValue;
    private SdkConfig config;

    /**
     * Static and set inside init; hasEventSendHost and GameSdkConfig's cache calls read it, so
     * they need init to have run first.
     */
    public static Context appContext;
    /**
     * Created eagerly when the class loads, so getInstance never returns null, though the object
     * holds no config until init runs.
     */
    private static SdkCoreData instance = new SdkCoreData();
    private static DeviceRegisterManager.OnDeviceConfigUpdateListener deviceConfigListener;

    /**
     * Static one-shot guard; once notifyInitSuccess completes, no later listener event can report
     * success again.
     */
    private static boolean sInit = false;
    private static final String initTag = "gsdk_init";
    private int language;

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return instance;
    }

    /**
     * The order matters: appContext and config must be stored before initAppLog, because
     * hasEventSendHost and the header provider read them.
     */
    public void init(Context appContext, SdkConfig config, ICallback<SdkEngineCallback> callback) {
        if (PatchProxy.proxy(new Object[]{appContext, config, callback}, this, changeQuickRedirect, false, 5030).isSupported) {
            return;
        }
        super.init(appContext, config);
        SdkCoreData.appContext = appContext;
        this.config = config;

        // The listener captures the caller's callback, so whichever registration event arrives
        // first with a server device id completes initialization.
        deviceConfigListener = new DeviceRegisterManager.OnDeviceConfigUpdateListener() {
            @Override
            public void onDeviceRegistrationInfoChanged(String deviceId, String installId) {
                if (PatchProxy.proxy(new Object[]{deviceId, installId}, this, changeQuickRedirect, false, 5040).isSupported) {
                    return;
                }
                // Posting to the main-thread executor runs every notifyInitSuccess call on one
                // thread, so the sInit check-then-set is not interleaved.
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (PatchProxy.proxy(new Object[]{deviceId, callback}, this, changeQuickRedirect, false, 5045).isSupported) {
                        return;
                    }

                    // A non-empty deviceId only triggers the attempt; notifyInitSuccess itself
                    // checks TeaAgent's server device id. Cloud data is refreshed in either case.
                    if (!TextUtils.isEmpty(deviceId)) {
                        notifyInitSuccess(callback);
                    }

                    CloudConfigManager.getInstance().refreshCloudData();
                });
            }

            @Override
            public void onRemoteConfigUpdate(boolean didRegistered, boolean isConfigUpdate) {
                if (PatchProxy.proxy(new Object[]{didRegistered ? (byte) 1 : (byte) 0, isConfigUpdate ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5041).isSupported) {
                    return;
                }
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (PatchProxy.proxy(new Object[]{didRegistered ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 5044).isSupported) {
                        return;
                    }
                    // Unlike the other two callbacks, this one never refreshes cloud data; it only
                    // tries to report success once registration has happened.
                    if (didRegistered) {
                        notifyInitSuccess(callback);
                    }
                });
            }

            @Override
            public void onDidLoadLocally(boolean didLoad) {
                if (PatchProxy.proxy(new Object[]{didLoad ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5042).isSupported) {
                    return;
                }
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (PatchProxy.proxy(new Object[]{didLoad ? (byte) 1 : (byte) 0, callback}, this, changeQuickRedirect, false, 5043).isSupported) {
                        return;
                    }
                    // A device id loaded from local storage can complete init before any network
                    // registration; the cloud refresh runs even when nothing was loaded.
                    if (didLoad) {
                        notifyInitSuccess(callback);
                    }
                    CloudConfigManager.getInstance().refreshCloudData();
                });
            }
        };
        // The listener is registered before TeaAgent.init in initAppLog, so registration events
        // raised during Tea startup are not missed.
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(deviceConfigListener);

        TTService.init((Application) appContext.getApplicationContext(), new NetworkFactory());

        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());
        initAppLog(appContext, config);

        ((Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleListener2());
    }

    private void initAppLog(Context context, SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 5031).isSupported) {
            return;
        }

        // The session hook and network listener are installed before TeaAgent.init so that the
        // first session and request events are seen.
        AppLog.addSessionHook(this);
        NetworkClient.setInstance(new LogEventListener());

        TeaConfig teaConfig = TeaConfigBuilder.create(context, true, UrlConfig.CHINA, new TeaHeaderProvider(context, config))
                .setEncryptConfig(new AppLog.ILogEncryptConfig() {
                    @Override
                    public boolean getEncryptSwitch() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5046);
                        if (proxy.isSupported) {
                            return (boolean) proxy.result;
                        }
                        // Encryption is switched off exactly when a custom event send host is
                        // cached, and configureVerifyHost enables log-view verification in that
                        // same case.
                        return !hasEventSendHost();
                    }

                    @Override
                    public boolean getEventV3Switch() {
                        return true;
                    }

                    @Override
                    public boolean getRecoverySwitch() {
                        return true;
                    }
                })
                .setReleaseBuild("XXXX")
                .setReportCrash(false)
                .setAnonymous(true)
                .build();

        AppLog.mLaunchFrom = 1;

        AppLog.setFakePackage(config.packageName);
        // Cached location headers are applied before TeaAgent.init so that they go out with the
        // first reports.
        updateLocationCustomHeaders(context);

        TeaAgent.init(teaConfig);
        configureVerifyHost();
    }

    public void updateLocationCustomHeaders(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5032).isSupported) {
            return;
        }
        // Reads the country, province and city cached under fixed keys; this method is public so
        // callers can apply new values after the cache changes.
        ChannelUtils.updateLocationHeader(CacheStore.getString("location_country", context), CacheStore.getString("location_province", context), CacheStore.getString("location_city", context));
    }

    private void configureVerifyHost() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5033).isSupported) {
            return;
        }

        if (hasEventSendHost()) {
            LogViewConfig.getInstance().setHost("http://logview.example/et_api/logview/verify/");
            LogViewConfig.getInstance().setEnabled(true);
        }
    }

    private boolean hasEventSendHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5034);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A missing key gives the default "", which counts as no host, so both encryption and
        // verification follow this one cached value.
        return !TextUtils.isEmpty(CacheStore.getString("event_send_host", appContext, ""));
    }

    private void notifyInitSuccess(ICallback<SdkEngineCallback> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5035).isSupported) {
            return;
        }
        // Both the guard and the stored id come from TeaAgent rather than from the listener's
        // argument, so a call made before the server assigns an id is ignored and a later event
        // can retry.
        if (!sInit && !TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
            SdkEngineCallback sdkEngineCallback = new SdkEngineCallback();
            sdkEngineCallback.did = TeaAgent.getServerDeviceId();

            MonitorManager.INSTANCE.initMonitor(appContext, false);
            SdkMonitorManager.INSTANCE.initMonitor(appContext, TeaAgent.getServerDeviceId(), config, null);

            // The callback runs before LogManager.init and before sInit is set, so if it throws,
            // the flag stays false and a later event can run this block again.
            callback.onSuccess(sdkEngineCallback);
            LogManager.INSTANCE.init(appContext);
            sInit = true;
            Timber.tag(initTag).d("init success, did is = " + TeaAgent.getServerDeviceId());
        }
    }

    public String getSessionValue() {
        return sessionValue;
    }

    @Override
    public void onLogSessionTerminate(long logSessionId, String s, JSONObject jsonObject) {

    }

    @Override
    public void onLogSessionStart(long logSessionId) {

    }

    @Override
    public void onLogSessionBatchEvent(long logSessionId, String s, JSONObject jsonObject) {
        // Only batch events update the value; session start and end leave it unchanged, so it
        // holds the string from the most recent batch.
        sessionValue = s;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void sendLog(String key, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{key, jsonObject}, this, changeQuickRedirect, false, 5036).isSupported) {
            return;
        }
        // The interface entry always requests the prefix; callers who need the raw key call the
        // three-argument form with false.
        sendLog(true, key, jsonObject);
    }

    public void sendLog(boolean addPrefix, String key, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{addPrefix ? (byte) 1 : (byte) 0, key, jsonObject}, this, changeQuickRedirect, false, 5037).isSupported) {
            return;
        }
        // For example, "login" becomes "mgame_login", "mgame_login" stays the same, and an empty
        // or null key is sent unchanged.
        if (addPrefix && !TextUtils.isEmpty(key) && !key.startsWith("mgame_")) {
            key = "mgame_" + key;
        }
        EventLogger.sendEvent(key, jsonObject);
    }

    @Override
    public void onEvent(String tag, JSONObject object) {
        // Goes through the prefixing path, so the tag "pay" is sent as "mgame_pay".
        sendLog(tag, object);
    }

    @Override
    public void changeLanguage(Context context, int country) {
        // Only the int is stored; the context argument is not used.
        language = country;
    }

    @Override
    public String getLanguage() {
        // Returns the stored int in decimal, so it is "0" until changeLanguage is called, and
        // country 3 gives "3".
        return String.valueOf(language);
    }
}
