/*
 * Provides a static front over one DeviceRegistrar. init() stores the application context and
 * creates a single DeviceRegisterManager, and its constructor prepares system info and the OAID
 * helper, creates the registrar, passes it to AppConfig and starts it. Setters forward
 * configuration to AppConfig, RegisterSettings, NetUtil, UserStateManager, PrefsNames or static
 * DeviceRegistrar hooks. The id getters read from the registrar once the instance exists and
 * return an empty string before that. The WithBackup getters and getSSIDs fall back to
 * SharedPreferences when a context is stored but no instance exists yet, and most public methods
 * first offer their call to PatchProxy.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.NetUtil;
import com.melbevia.AppInfoProvider;
import com.melbevia.ResettableDeviceIdStore;
import com.melbevia.AppInfoSource;
import com.melbevia.UserStateManager;
import com.melbevia.PrefsNames;
import com.melbevia.AppConfig;
import com.melbevia.HuaweiOaidManager;
import com.melbevia.DeviceEventCallback;
import com.melbevia.DeviceRegisterListener;
import com.melbevia.SystemInfoInitializer;
import com.melbevia.RegisterSettings;
import com.melbevia.DeviceRegistrar;
import com.melbevia.DeviceIdStore;
import com.melbevia.DelegatingAppInfoProvider;

import java.util.Map;
import java.util.UUID;

public class DeviceRegisterManager {

    /**
     * Hot-patch hook passed to each PatchProxy.proxy call. When the returned result reports
     * isSupported, the method returns at once, with getters casting and returning that result, and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DeviceRegisterManager";
    /**
     * Created once in the constructor and owned by the single instance. The id getters,
     * saveAppTrack, updateDeviceInfo and stop all reach it through sInstance.
     */
    private final DeviceRegistrar registerManager;
    /**
     * Set at the start of init(), before the instance is built, so hasInit() can already report
     * true while construction is still running. clearDidAndIid refuses to run while this is false.
     */
    private static volatile boolean sInitGuard = false;
    /**
     * Declared volatile so the double-checked creation in init() publishes a fully constructed
     * instance to threads that read this field without taking the lock.
     */
    private static volatile DeviceRegisterManager sInstance;
    /**
     * Holds only an application context. It is assigned in init() just before the instance is
     * created, and it is read by the constructor, tryWaitDeviceIdInit and the SharedPreferences
     * fallbacks.
     */
    private static Context sContext;
    /**
     * Read only by the constructor, so its value reaches RegisterSettings once. init() can set it
     * to true but never resets it to false.
     */
    private static boolean sInitWithActivity = false;

    public static boolean hasInit() {
        return sInitGuard;
    }

    /**
     *
     * @param context context of current application. Note: It seems illegal to refer to
     *                Activity Context with static field, but only Application Context is hold here.
     */
    public static void init(Context context) throws IllegalArgumentException {
        // The patch check runs first, so a supported patch skips even the null-context check
        // below.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7386).isSupported) {
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context = null");
        }
        sInitGuard = true;
        // Only the fact that an Activity was passed is kept; the Activity itself is not stored,
        // only its application context.
        if (context instanceof Activity) {
            sInitWithActivity = true;
        }
        // Must be assigned before the constructor runs, because the constructor hands sContext to
        // the helpers and to the registrar.
        sContext = context.getApplicationContext();
        // Double-checked creation. A repeated init() only refreshes sContext and the flags, and
        // the existing instance and its registrar are kept.
        if (sInstance == null) {
            synchronized (DeviceRegisterManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceRegisterManager();
                }
            }
        }
        if (Logger.debug()) {
            Logger.d(TAG, "DeviceRegister init, DeviceRegister : " + sInstance.toString() + ", process : " + android.os.Process.myPid());
        }
    }

    /**
     * Takes effect only if called before the first init(), because the constructor is the only
     * place this value is copied into RegisterSettings.
     */
    public static void setInitWithActivity(boolean initWithActivity) {
        sInitWithActivity = initWithActivity;
    }

    public static void setAppContext(AppInfoProvider infoProvider) {
        if (PatchProxy.proxy(new Object[]{infoProvider}, null, changeQuickRedirect, true, 7387).isSupported) {
            return;
        }
        // AppConfig and NetUtil receive the same provider, so both read app info from one source.
        AppConfig.setAppContext(infoProvider);
        NetUtil.setAppContext(infoProvider);
    }

    public static void setAppContext(AppInfoSource appInfo) {
        if (PatchProxy.proxy(new Object[]{appInfo}, null, changeQuickRedirect, true, 7388).isSupported) {
            return;
        }
        // Wraps the plain info source in a provider and reuses the overload above, keeping a
        // single path into AppConfig and NetUtil.
        AppInfoProvider infoProvider = new DelegatingAppInfoProvider(appInfo);
        setAppContext(infoProvider);
    }

    public static void setAntiCheatingSwitch(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7389).isSupported) {
            return;
        }
        RegisterSettings.setAntiCheatingSwitch(open);
    }

    public static void setDeviceRegisterURL(String[] strings) {
        if (PatchProxy.proxy(new Object[]{strings}, null, changeQuickRedirect, true, 7390).isSupported) {
            return;
        }
        RegisterSettings.setDeviceRegisterURL(strings);
    }

    public static void setAccount(Context context, Account account) {
        if (PatchProxy.proxy(new Object[]{context, account}, null, changeQuickRedirect, true, 7391).isSupported) {
            return;
        }
        UserStateManager.setAccount(context, account);
    }

    public static String getSigHash(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7392);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return AppConfig.getSigHash(context);
    }

    public static void addCustomerHeaser(Bundle extraHeaders) {
        // A null or empty bundle is ignored, so DeviceRegistrar.addHeaders is only called with at
        // least one header.
        if (!PatchProxy.proxy(new Object[]{extraHeaders}, null, changeQuickRedirect, true, 7393).isSupported && extraHeaders != null && extraHeaders.size() > 0) {
            DeviceRegistrar.addHeaders(extraHeaders);
        }
    }

    public static void setAppId(int appId) {
        if (PatchProxy.proxy(new Object[]{new Integer(appId)}, null, changeQuickRedirect, true, 7394).isSupported) {
            return;
        }
        AppConfig.setAppId(appId);
    }

    public static void setChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 7395).isSupported) {
            return;
        }
        AppConfig.setChannel(channel);
    }

    public static void setCustomMonitor(DeviceEventCallback deviceEventCallback) {
        if (PatchProxy.proxy(new Object[]{deviceEventCallback}, null, changeQuickRedirect, true, 7396).isSupported) {
            return;
        }
        DeviceRegistrar.setCustomMonitor(deviceEventCallback);
    }

    public static void setSDKVersion(String sdkVersion) {
        if (PatchProxy.proxy(new Object[]{sdkVersion}, null, changeQuickRedirect, true, 7397).isSupported) {
            return;
        }
        AppConfig.setSDKVersion(sdkVersion);
    }

    public static String getAppVersionMinor() {
        // Returns an empty string until setAppVersionMinor is called. The value lives only in this
        // class.
        return sAppVersionMinor;
    }

    public static void setAppVersionMinor(final String appVersionMinor) {
        sAppVersionMinor = appVersionMinor;
    }

    private static volatile String sAppVersionMinor = "";

    /**
     * Runs once per process, inside init()'s lock. The activity flag reaches RegisterSettings, and
     * the registrar reaches AppConfig, before registerManager.init() is called.
     */
    private DeviceRegisterManager() {
        HuaweiOaidManager.init(sContext);
        SystemInfoInitializer.init(sContext);
        registerManager = new DeviceRegistrar(sContext);
        RegisterSettings.setInitWithActivity(sInitWithActivity);
        AppConfig.setRegistrar(registerManager);
        registerManager.init();
    }

    public static String getInstallId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7398);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Stays empty until an instance exists, so callers get "" rather than null before
        // registration is set up.
        String installId = "";
        // Reads the volatile field once into a local variable, so the null check and the call
        // below use the same instance.
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        if (deviceRegisterManager != null) {
            installId = deviceRegisterManager.registerManager.getInstallId();
            if (Logger.debug()) {
                Logger.d(TAG, "getInstallId() called,return value : " + installId);
            }
        }
        return installId;
    }

    public static String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7399);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String deviceId = "";
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        if (deviceRegisterManager != null) {
            deviceId = deviceRegisterManager.registerManager.getDeviceId();
        }
        // Unlike getInstallId, this logs even when no instance exists and the value is empty.
        if (Logger.debug()) {
            Logger.d(TAG, "getDeviceId() called,return value : " + deviceId);
        }
        return deviceId;
    }

    public static String getOpenUdId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7400);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String openUdId = "";
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        if (deviceRegisterManager != null) {
            openUdId = deviceRegisterManager.registerManager.getOpenUdid();
        }
        if (Logger.debug()) {
            Logger.d(TAG, "getOpenUdId() called,return value : " + openUdId);
        }
        return openUdId;
    }

    public static String getClientUDID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7401);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String clientUDID = "";
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        if (deviceRegisterManager != null) {
            clientUDID = deviceRegisterManager.registerManager.getClientUDID();
        }
        if (Logger.debug()) {
            Logger.d(TAG, "getClientUDID() called,return value : " + clientUDID);
        }
        return clientUDID;
    }

    public static void onPause() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7402).isSupported) {
            return;
        }
        // onPause and onResume trigger the same state-change handling, and which of the two was
        // called is not passed on.
        DeviceRegistrar.onAppStateChanged();
    }

    public static void onResume() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7403).isSupported) {
            return;
        }
        DeviceRegistrar.onAppStateChanged();
    }

    public static void saveAppTrack(Context context, String json) {
        if (PatchProxy.proxy(new Object[]{context, json}, null, changeQuickRedirect, true, 7404).isSupported) {
            return;
        }
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        if (sInstance != null) {
            deviceRegisterManager.registerManager.saveAppTrack(context, json);
        }
    }

    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 7405).isSupported) {
            return;
        }
        // The listener is handed straight to DeviceRegistrar statically, so it can be registered
        // before init().
        DeviceRegistrar.addConfigUpdateListener(listener);
    }

    /**
     * 获取ssids
     */
    public static void getSSIDs(Map<String, String> header) {
        if (PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 7406).isSupported) {
            return;
        }
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        // With an instance, each id is read through the getters above and added unless it is null.
        // An empty string is still put into the header, whereas the fallback below skips empty
        // values.
        if (header != null && deviceRegisterManager != null) {
            final String openUDID = getOpenUdId();
            if (openUDID != null) {
                header.put("openudid", openUDID);
            }
            final String clientUDID = getClientUDID();
            if (clientUDID != null) {
                header.put("clientudid", clientUDID);
            }

            final String installId = getInstallId();
            if (installId != null) {
                header.put("install_id", installId);
            }

            final String deviceId = getDeviceId();
            if (deviceId != null) {
                header.put("device_id", deviceId);
            }
            return;
        }
        // not initialized yet: fall back to the persisted values
        if (deviceRegisterManager == null && sContext != null) {
            // The fallback reads device_id and install_id from the device prefs and openudid from
            // the open-udid prefs; clientudid is not restored here. When neither an instance nor a
            // context exists, the header is left unchanged.
            SharedPreferences sharedPreferences = sContext.getSharedPreferences(PrefsNames.getDevicePrefsName(), Context.MODE_PRIVATE);
            final String deviceId = sharedPreferences.getString("device_id", "");
            if (!TextUtils.isEmpty(deviceId)) {
                header.put("device_id", deviceId);
            }
            final String oldInstallId = sharedPreferences.getString("install_id", "");
            if (!TextUtils.isEmpty(oldInstallId)) {
                header.put("install_id", oldInstallId);
            }

            SharedPreferences openPrefs = sContext.getSharedPreferences(PrefsNames.getOpenUdidPrefsName(), Context.MODE_PRIVATE);
            final String openUDID = openPrefs.getString("openudid", null);
            if (!TextUtils.isEmpty(openUDID)) {
                header.put("openudid", openUDID);
            }
        }
    }

    public static String getDeviceIdWithBackup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7407);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // sContext is set only in init(), right before the instance is built. This branch
        // therefore covers the span in which a context exists but construction has not completed,
        // and it returns "" if nothing was persisted.
        if (sInstance == null && sContext != null) {
            final String pref_name = PrefsNames.getDevicePrefsName();
            final SharedPreferences sharedPreferences = sContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            return sharedPreferences.getString("device_id", "");
        }
        return getDeviceId();
    }

    public static String getOpenIdWithBackup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7408);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same fallback pattern as getDeviceIdWithBackup, but the missing-value default here is
        // null rather than "".
        if (sInstance == null && sContext != null) {
            final String pref_name = PrefsNames.getDevicePrefsName();
            final SharedPreferences sharedPreferences = sContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            return sharedPreferences.getString("openudid", null);
        }
        return getOpenUdId();
    }

    public static String getClientUDIDWithBackup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7409);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Falls back to the persisted clientudid and returns null when none is stored.
        if (sInstance == null && sContext != null) {
            final String pref_name = PrefsNames.getDevicePrefsName();
            final SharedPreferences sharedPreferences = sContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            return sharedPreferences.getString("clientudid", null);
        }
        return getClientUDID();
    }

    public static String getInstallIdWithBackup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7410);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Falls back to the persisted install_id and returns null when none is stored.
        if (sInstance == null && sContext != null) {
            final String pref_name = PrefsNames.getDevicePrefsName();
            final SharedPreferences sharedPreferences = sContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            return sharedPreferences.getString("install_id", null);
        }
        return getInstallId();
    }

    public static void setCustomVersion(String customVersion) {
        if (PatchProxy.proxy(new Object[]{customVersion}, null, changeQuickRedirect, true, 7411).isSupported) {
            return;
        }
        AppConfig.setCustomVersion(customVersion);
    }

    /**
     * Implemented by callers and registered through addOnDeviceConfigUpdateListener, which hands
     * the listener to DeviceRegistrar.
     */
    public interface OnDeviceConfigUpdateListener {
        void onRemoteConfigUpdate(boolean hasUpdate, boolean local);

        void onDidLoadLocally(boolean notifyUpdate);

        void onDeviceRegistrationInfoChanged(String deviceId, String installId);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7412).isSupported) {
            return;
        }
        // Stops only the owned registrar. sInstance stays assigned, so the static getters keep
        // reading from this registrar afterwards.
        registerManager.stop();
    }

    public static void setNewUserMode(Context context, boolean flag) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7413).isSupported) {
            return;
        }
        UserStateManager.setNewUserMode(context, flag);
    }

    public static boolean isNewUserMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7414);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return UserStateManager.isNewUserMode(context);
    }

    public static void clearDidAndIid(Context context, String reason) {
        if (PatchProxy.proxy(new Object[]{context, reason}, null, changeQuickRedirect, true, 7415).isSupported) {
            return;
        }
        // Clearing requires a prior init(); otherwise an IllegalStateException is thrown.
        if (sInitGuard) {
            DeviceIdStore store = UserStateManager.getStore(context);
            // Only a resettable store can be cleared. For any other store type the call returns
            // quietly and nothing is removed.
            if (store instanceof ResettableDeviceIdStore) {
                ((ResettableDeviceIdStore) store).clear(context, reason);
                return;
            }
            return;
        }
        throw new IllegalStateException("please init first");
    }

    /**
     * Kept so existing callers still compile; the body is empty and the argument is ignored.
     */
    @Deprecated
    public static void setUseGoogleAdId(boolean googleAdId) {
    }

    public static void setForbidReportPhoneDetailInfo(boolean forbid) {
        if (PatchProxy.proxy(new Object[]{new Byte(forbid ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7416).isSupported) {
            return;
        }
        AppConfig.setForbidReportPhoneDetailInfo(forbid);
    }

    public static void setAnonymous(boolean anonymousFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(anonymousFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7417).isSupported) {
            return;
        }
        // The flag is stored in PrefsNames, which also supplies the prefs file names read by the
        // fallbacks above.
        PrefsNames.setAnonymous(anonymousFlag);
    }

    /**
     * A plain flag, set and read only through the two accessors below; nothing else in this class
     * acts on it.
     */
    private static boolean sLocalTest = false;

    public static boolean isLocalTest() {
        return sLocalTest;
    }

    public static void setLocalTest(boolean localTest) {
        sLocalTest = localTest;
    }

    public static void tryWaitDeviceIdInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7418).isSupported) {
            return;
        }
        // Passes whatever sContext currently holds, which is null if init() has not been called.
        DeviceRegistrar.waitDeviceIdInit(sContext);
    }

    public static void setILogDepend(DeviceRegisterListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 7419).isSupported) {
            return;
        }
        DeviceRegistrar.setILogDepend(listener);
    }

    /**
     * Guards the lazy creation of sRequestId in getRequestId.
     */
    private final static Object sLock = new Object();
    private static String sRequestId;

    public static String getRequestId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7421);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lazily creates one random UUID string per process. For example, the first call stores a
        // 36-character value such as the 8-4-4-4-12 hex form, and every later call returns that
        // same string.
        if (TextUtils.isEmpty(sRequestId)) {
            synchronized (sLock) {
                if (TextUtils.isEmpty(sRequestId)) {
                    sRequestId = UUID.randomUUID().toString();
                }
            }
        }
        return sRequestId;

    }

    public static void updateDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7420).isSupported) {
            return;
        }
        final DeviceRegisterManager deviceRegisterManager = sInstance;
        // Without an instance the request is dropped silently; nothing is queued to run after
        // init().
        if (deviceRegisterManager != null) {
            deviceRegisterManager.registerManager.updateDeviceInfo();
            if (Logger.debug()) {
                Logger.d(TAG, "updateDeviceInfo call  device_register");
            }
        }
    }
}
