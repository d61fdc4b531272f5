// Stand-in for the maker's AppLog library: adds the common request parameters (app, device and
// install ids, channel, versions, platform) from the app info it was given and the device register.
package com.ss.android.common.applog;

import android.os.Build;
import android.text.TextUtils;

import com.melbevia.AppInfoProvider;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.Map;

public class NetUtil {
    private static volatile AppInfoProvider sAppInfo;

    public static void setAppContext(AppInfoProvider appInfo) {
        sAppInfo = appInfo;
    }

    /** With plain false only the ids and the app's own values are added; true also adds device details. */
    public static void putCommonParams(Map<String, String> params, boolean plain) {
        if (params == null) {
            return;
        }
        put(params, "device_id", DeviceRegisterManager.getDeviceId());
        put(params, "iid", DeviceRegisterManager.getInstallId());
        put(params, "openudid", DeviceRegisterManager.getOpenUdId());
        AppInfoProvider appInfo = sAppInfo;
        if (appInfo != null) {
            put(params, "aid", String.valueOf(appInfo.getAid()));
            put(params, "app_name", appInfo.getAppName());
            put(params, "channel", appInfo.getChannel());
            put(params, "version_code", String.valueOf(appInfo.getVersionCode()));
            put(params, "version_name", appInfo.getVersion());
            put(params, "update_version_code", String.valueOf(appInfo.getUpdateVersionCode()));
        }
        put(params, "device_platform", "android");
        put(params, "os_api", String.valueOf(Build.VERSION.SDK_INT));
        if (plain) {
            put(params, "os_version", Build.VERSION.RELEASE);
            put(params, "device_type", Build.MODEL);
            put(params, "device_brand", Build.BRAND);
        }
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
