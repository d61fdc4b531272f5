package com.bytedance.ttgame.sdk.module.core.internal.applog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.applog.ITeaAgent;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The ITeaAgent that SdkCoreData registers: the AppLog library's device ids, parameters and headers.
 */
public class ApplogHelper implements ITeaAgent {
    /** Application meta-data that a channel package carries its channel in. */
    private static final String PANGO_CHANNEL_META = "pango_link_channel";
    private static final int DEVICE_WAIT_MS = 1000;

    @Override
    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getInstallId() {
        return TeaAgent.getInstallId();
    }

    @Override
    public void getSSIDs(Map<String, String> ssids) {
        DeviceRegisterManager.getSSIDs(ssids);
    }

    @Override
    public void tryWaitDeviceInit() {
        long end = SystemClock.uptimeMillis() + DEVICE_WAIT_MS;
        while (TextUtils.isEmpty(getServerDeviceId()) && SystemClock.uptimeMillis() < end) {
            SystemClock.sleep(50);
        }
    }

    @Override
    public String addCommonParams(String url, boolean def) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> params = new HashMap<>();
        NetUtil.putCommonParams(params, def);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public void addCustomHeaders() {
        Bundle header = new Bundle();
        Map<String, String> ssids = new HashMap<>();
        getSSIDs(ssids);
        for (Map.Entry<String, String> ssid : ssids.entrySet()) {
            header.putString(ssid.getKey(), ssid.getValue());
        }
        AppLog.setCustomerHeader(header);
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString(PANGO_CHANNEL_META);
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
