package com.bytedance.ttgame.framework.module.applog;

import android.content.Context;

import java.util.Map;

/**
 * The AppLog agent that AppLogContext forwards to; registered in InternalServiceManager.
 */
public interface ITeaAgent {

    String getServerDeviceId();

    String getInstallId();

    void getSSIDs(Map<String, String> ssids);

    void tryWaitDeviceInit();

    String addCommonParams(String url, boolean def);

    void addCustomHeaders();

    String getPangoLinkChannel(Context context);
}
