package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Registers this device: hands out a device id and an install id (made once from random UUIDs and
 * kept in the device preferences, so later runs load them back), with the open UDID and client
 * UDID beside them, and tells the device-config listeners.
 */
public class DeviceRegistrar {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_OPEN_UDID = "openudid";
    private static final String KEY_CLIENT_UDID = "clientudid";
    private static final String KEY_APP_TRACK = "app_track";
    private static final long WAIT_TIMEOUT_MS = 5000L;

    private static final List<DeviceRegisterManager.OnDeviceConfigUpdateListener> sListeners = new CopyOnWriteArrayList<>();
    private static final JSONObject sHeaders = new JSONObject();
    private static volatile DeviceEventCallback sCustomMonitor;
    private static volatile DeviceRegisterListener sLogDepend;
    private static final CountDownLatch sIdsReady = new CountDownLatch(1);

    private final Context context;
    private volatile String deviceId = "";
    private volatile String installId = "";
    private volatile String openUdid = "";
    private volatile String clientUdid = "";
    private volatile boolean stopped = false;

    public DeviceRegistrar(Context context) {
        this.context = context;
    }

    /**
     * Loads the kept ids, or makes and keeps new ones, then tells the listeners.
     */
    public void init() {
        SharedPreferences prefs = devicePrefs();
        String did = prefs.getString(KEY_DEVICE_ID, "");
        String iid = prefs.getString(KEY_INSTALL_ID, "");
        boolean loadedLocally = !TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid);

        SharedPreferences openPrefs = context.getSharedPreferences(PrefsNames.getOpenUdidPrefsName(), Context.MODE_PRIVATE);
        String open = openPrefs.getString(KEY_OPEN_UDID, null);
        if (TextUtils.isEmpty(open)) {
            open = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            openPrefs.edit().putString(KEY_OPEN_UDID, open).commit();
        }
        String client = prefs.getString(KEY_CLIENT_UDID, null);
        if (TextUtils.isEmpty(client)) {
            client = UUID.randomUUID().toString();
        }
        openUdid = open;
        clientUdid = client;
        prefs.edit().putString(KEY_OPEN_UDID, open).putString(KEY_CLIENT_UDID, client).commit();

        if (loadedLocally) {
            deviceId = did;
            installId = iid;
            sIdsReady.countDown();
            for (DeviceRegisterManager.OnDeviceConfigUpdateListener listener : sListeners) {
                listener.onDidLoadLocally(true);
            }
        }
        register(!loadedLocally);
    }

    /**
     * Makes new ids when asked to, keeps them, reports the registration and tells the listeners.
     */
    private void register(boolean newIds) {
        if (stopped) {
            return;
        }
        if (newIds) {
            deviceId = newNumericId();
            installId = newNumericId();
            devicePrefs().edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_INSTALL_ID, installId).commit();
        }
        sIdsReady.countDown();
        report("register_success", newIds);
        for (DeviceRegisterManager.OnDeviceConfigUpdateListener listener : sListeners) {
            listener.onDeviceRegistrationInfoChanged(deviceId, installId);
        }
        for (DeviceRegisterManager.OnDeviceConfigUpdateListener listener : sListeners) {
            listener.onRemoteConfigUpdate(true, !newIds);
        }
    }

    /**
     * Called after the kept device and install ids were cleared: registers with new ones.
     */
    void resetIds() {
        register(true);
    }

    private SharedPreferences devicePrefs() {
        return context.getSharedPreferences(PrefsNames.getDevicePrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * A positive decimal number made from a random UUID, the form the ids have.
     */
    private static String newNumericId() {
        UUID uuid = UUID.randomUUID();
        long value = (uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits()) & Long.MAX_VALUE;
        if (value == 0) {
            value = 1;
        }
        return String.valueOf(value);
    }

    private void report(String eventName, boolean newIds) {
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_DEVICE_ID, deviceId);
            body.put(KEY_INSTALL_ID, installId);
            body.put("new_user", newIds);
        } catch (JSONException ignored) {
        }
        DeviceEventCallback monitor = sCustomMonitor;
        if (monitor != null) {
            monitor.onEvent("device_register", eventName, 0, buildHeader(), body);
        }
        DeviceRegisterListener logDepend = sLogDepend;
        if (logDepend != null) {
            logDepend.onDeviceRegisterEvent(context, "device_register", eventName, null, newIds ? 1 : 0, 0, body);
        }
    }

    /**
     * The register header: the app values, the system values (unless phone details are withheld)
     * and the headers added by the app.
     */
    JSONObject buildHeader() {
        JSONObject header = new JSONObject();
        try {
            AppInfoProvider appInfo = AppConfig.getAppContext();
            if (appInfo != null) {
                header.put("app_name", appInfo.getAppName());
                header.put("app_version", appInfo.getVersion());
                header.put("version_code", appInfo.getVersionCode());
                header.put("update_version_code", appInfo.getUpdateVersionCode());
            }
            header.put("aid", AppConfig.getAppId());
            header.put("channel", AppConfig.getChannel());
            header.put("sdk_version", AppConfig.getSDKVersion());
            header.put("custom_version", AppConfig.getCustomVersion());
            header.put("app_version_minor", DeviceRegisterManager.getAppVersionMinor());
            header.put("sig_hash", AppConfig.getSigHash(context));
            header.put(KEY_OPEN_UDID, openUdid);
            header.put(KEY_CLIENT_UDID, clientUdid);
            header.put("anti_cheating", RegisterSettings.isAntiCheatingSwitchOpen());
            if (!AppConfig.isForbidReportPhoneDetailInfo()) {
                for (Map.Entry<String, String> e : SystemInfoInitializer.getInfo().entrySet()) {
                    header.put(e.getKey(), e.getValue());
                }
            }
            synchronized (sHeaders) {
                java.util.Iterator<String> keys = sHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    header.put(key, sHeaders.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        return header;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getOpenUdid() {
        return openUdid;
    }

    public String getClientUDID() {
        return clientUdid;
    }

    public void saveAppTrack(Context context, String json) {
        if (context == null || json == null) {
            return;
        }
        context.getSharedPreferences(PrefsNames.getDevicePrefsName(), Context.MODE_PRIVATE).edit().putString(KEY_APP_TRACK, json).apply();
    }

    /**
     * Reports the device anew with the current header.
     */
    public void updateDeviceInfo() {
        if (stopped || TextUtils.isEmpty(deviceId)) {
            return;
        }
        report("update_device_info", false);
    }

    public void stop() {
        stopped = true;
    }

    public static void addHeaders(Bundle extraHeaders) {
        if (extraHeaders == null) {
            return;
        }
        synchronized (sHeaders) {
            for (String key : extraHeaders.keySet()) {
                try {
                    sHeaders.put(key, extraHeaders.get(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public static void setCustomMonitor(DeviceEventCallback callback) {
        sCustomMonitor = callback;
    }

    public static void setILogDepend(DeviceRegisterListener listener) {
        sLogDepend = listener;
    }

    public static void addConfigUpdateListener(DeviceRegisterManager.OnDeviceConfigUpdateListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /**
     * The app went to the foreground or background: a registrar that has no ids yet tries again.
     */
    public static void onAppStateChanged() {
        DeviceRegistrar current = AppConfig.getRegistrar();
        if (current != null && TextUtils.isEmpty(current.deviceId)) {
            current.register(true);
        }
    }

    /**
     * Waits (at most five seconds) until the first ids are there.
     */
    public static void waitDeviceIdInit(Context context) {
        try {
            sIdsReady.await(WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
