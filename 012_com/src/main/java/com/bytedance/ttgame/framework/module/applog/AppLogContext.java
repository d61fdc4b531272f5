/*
 * Singleton facade over whichever ITeaAgent implementation is registered in
 * InternalServiceManager. The agent is looked up when the instance is built and again on each call
 * until one is found, so an agent registered later still takes effect. Each method forwards to the
 * agent; with none registered, getters return null and void methods do nothing.
 */
package com.bytedance.ttgame.framework.module.applog;

import android.content.Context;

import java.util.Map;

public class AppLogContext implements ITeaAgent {

    private static AppLogContext instance = null;

    private ITeaAgent teaAgent;

    private AppLogContext() {
        getTeaAgent();
    }

    private ITeaAgent getTeaAgent() {
        // Caches the first non-null lookup, after which the registry is never consulted again, so
        // a later re-registration is not picked up.
        if (null == teaAgent) {
            teaAgent = InternalServiceManager.getInstance().getApiService(ITeaAgent.class);
        }
        return teaAgent;
    }

    public static AppLogContext getInstance() {
        if (null == instance) {
            synchronized (AppLogContext.class) {
                if (null == instance) {
                    instance = new AppLogContext();
                }
            }
        }
        return instance;
    }

    @Override
    public String getServerDeviceId() {
        return null != getTeaAgent() ? getTeaAgent().getServerDeviceId() : null;
    }

    @Override
    public String getInstallId() {
        return null != getTeaAgent() ? getTeaAgent().getInstallId() : null;
    }

    @Override
    public void getSSIDs(Map<String, String> ssids) {

        if (null != getTeaAgent())
            getTeaAgent().getSSIDs(ssids);
    }

    @Override
    public void tryWaitDeviceInit() {
        if (null != getTeaAgent())
            getTeaAgent().tryWaitDeviceInit();
    }

    @Override
    public String addCommonParams(String url, boolean def) {
        return null != getTeaAgent() ? getTeaAgent().addCommonParams(url,
                def) : null;
    }

    @Override
    public void addCustomHeaders() {
        if (null != getTeaAgent())
            getTeaAgent().addCustomHeaders();
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        // Unlike the other getters, this falls back to an empty string rather than null when no
        // agent exists.
        return null != getTeaAgent() ? getTeaAgent().getPangoLinkChannel(context) :
                "";
    }
}
