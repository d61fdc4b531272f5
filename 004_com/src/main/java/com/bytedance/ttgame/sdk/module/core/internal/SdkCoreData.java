/*
 * Starts the SDK core as a process-wide singleton. init stores the context and config, registers a
 * device registration listener that forwards to a DeviceRegisterCallback, starts TTService,
 * registers ApplogHelper as the ITeaAgent service, and then configures and starts AppLog through
 * TeaAgent. The class also acts as AppLog's session hook, keeping the latest batch session string,
 * and sends events through AppLogNewUtils with an optional mgame_ prefix. Other classes reach the
 * context and config through getInstance, and both are null until init has run.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.ITeaAgent;
import com.bytedance.ttgame.framework.module.applog.InternalServiceManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.sdk.module.core.internal.applog.ApplogHelper;
import com.bytedance.ttgame.sdk.module.core.internal.network.TTService;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.melbevia.ActivityLifecycleTracker;
import com.melbevia.BaseSdkCore;
import com.melbevia.ConfigHolder;
import com.melbevia.CustomHeaders;
import com.melbevia.DefaultConfigProvider;
import com.melbevia.EventSender;
import com.melbevia.SdkHeaderProvider;
import com.melbevia.TTServiceConfig;

import org.json.JSONObject;

import timber.log.Timber;

public class SdkCoreData extends BaseSdkCore implements AppLog.ILogSessionHook {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static SdkCoreData instance = new SdkCoreData();

    /**
     * Written in onLogSessionBatchEvent and read through getSessionValue, possibly on different
     * threads, so volatile makes the latest write visible; it is null until the first batch event.
     */
    private volatile String sessionValue;

    /**
     * Public and static, and set only by init; GameSdkConfig and hasEventSendHost read it, so they
     * depend on init having run.
     */
    public static Context appContext;

    private SdkConfig sdkConfig;
    private static DeviceRegisterManager.OnDeviceConfigUpdateListener onDeviceConfigUpdateListener;

    private static String logTag = "gsdk_init";

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * callback must be non-null, because each listener method calls it without a check and
     * forwards every update before logging.
     */
    public void init(Context context, SdkConfig config, DeviceRegisterCallback callback) {
        super.init(context, config);
        appContext = context;
        sdkConfig = config;
        onDeviceConfigUpdateListener = new DeviceRegisterManager.OnDeviceConfigUpdateListener() {
            @Override
            public void onDeviceRegistrationInfoChanged(String deviceID, String iid) {
                callback.onUpdate(deviceID, iid);

                if (!TextUtils.isEmpty(deviceID))
                    Timber.tag(logTag).d("init success, did is = " + deviceID);
            }

            @Override
            public void onRemoteConfigUpdate(boolean requestSuccess, boolean result) {
                callback.onRemoteConfigUpdate(requestSuccess, result);

                if (requestSuccess) {
                    Timber.tag(logTag).d("init success, did is = " + TeaAgent.getServerDeviceId());
                }
            }

            @Override
            public void onDidLoadLocally(boolean success) {
                callback.onDidLoadLocally(success);

                if (success) {
                    Timber.tag(logTag).d("init success, did is = " + TeaAgent.getServerDeviceId());
                }
            }
        };
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(onDeviceConfigUpdateListener);

        TTService.init((Application) context.getApplicationContext(), new TTServiceConfig());

        //内部请求用applog
        InternalServiceManager.getInstance().setApiService(ITeaAgent.class, new ApplogHelper());

        // setupAppLog runs after appContext is set, because both the encrypt switch and
        // setupEventVerifier read preferences through appContext.
        setupAppLog(context, config, callback);
    }

    private void setupAppLog(Context context, SdkConfig sdkConfig, DeviceRegisterCallback callback) {
        // 应用 session hook
        AppLog.addSessionHook(this);
        ConfigHolder.setDefault(new DefaultConfigProvider());

        // 构建日志上报
        TeaConfig config = TeaConfigBuilder.create(context,
                true,
                UrlConfig.SIG_ALIYUN,
                        new SdkHeaderProvider(context, sdkConfig))
                .setEncryptConfig(new AppLog.ILogEncryptConfig() {
                    // Returns true unless an event send host is stored; for example, with nothing
                    // stored under KEY_EVENT_SEND_HOST it returns true.
                    @Override
                    public boolean getEncryptSwitch() {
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

        AppLog.setFakePackage(sdkConfig.packageName);
        updateLocationCustomHeaders(context);
        TeaAgent.init(config);
        setupEventVerifier();

        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    /**
     * Reads the three location preferences and passes them to CustomHeaders in country, province,
     * city order.
     */
    public void updateLocationCustomHeaders(Context context) {
        CustomHeaders.updateCustomHeadersLocation(SpUtil.getSharedPreferences(RocketConstants
                .LOCATION_COUNTRY, context), SpUtil.getSharedPreferences(RocketConstants.LOCATION_PROVINCE, context), SpUtil.getSharedPreferences(RocketConstants.LOCATION_CITY, context));
    }

    private void setupEventVerifier() {
        // Enables EventSender only when an event send host is stored, which is the same condition
        // that makes getEncryptSwitch return false.
        if (hasEventSendHost()) {
            EventSender.inst().setHost("https://data.eventlog.example/et_api/logview/verify/");
            EventSender.inst().setSenderEnable(true);
        }
    }

    private boolean hasEventSendHost() {
        return !TextUtils.isEmpty(SpUtil.getSharedPreferences(RocketConstants.KEY_EVENT_SEND_HOST, appContext, ""));
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public SdkConfig getConfig() {
        return sdkConfig;
    }

    @Override
    public void onLogSessionStart(long logSessionId) {
    }

    @Override
    public void onLogSessionBatchEvent(long logSessionId, String s, JSONObject jsonObject) {
        sessionValue = s;
    }

    @Override
    public void onLogSessionTerminate(long logSessionId, String s, JSONObject jsonObject) {
    }

    public String getDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    /**
     * 上报 applog 事件，自动拼接 mgame 前缀
     */
    @Override
    public void sendLog(String event, JSONObject param) {
        sendLog(true, event, param);
    }

    /**
     * For example, with prefix true, "login" is sent as "mgame_login" and "mgame_login" stays as
     * it is; a null or empty name, or prefix false, is sent unchanged.
     */
    public void sendLog(boolean prefix, String event, JSONObject param) {
        String eventName = event;
        if (prefix && !TextUtils.isEmpty(event) && !event.startsWith("mgame_")) {
            eventName = "mgame_" + event;
        }
        AppLogNewUtils.onEventV3(eventName, param);
    }

    public void setCustomerHeader(Bundle bundle) {
        AppLog.setCustomerHeader(bundle);
    }

    /**
     * Receives the device registration updates that the listener built in init relays.
     */
    public interface DeviceRegisterCallback {
        void onUpdate(String did, String iid);

        void onRemoteConfigUpdate(boolean result, boolean deviceIDResult);

        void onDidLoadLocally(boolean success);
    }
}
