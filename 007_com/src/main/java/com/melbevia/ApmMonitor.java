/*
 * Static entry point that forwards monitoring events to the single IApmAgent installed through
 * setAgent. Each log method checks for an agent first: with none set it returns quietly, or throws
 * a RuntimeException when strict mode is on, so setAgent must run before any logging once strict
 * mode is enabled. The two current methods first let PatchProxy replace the body; the deprecated
 * ones call the agent directly.
 */
package com.melbevia;

import com.bytedance.services.apm.api.IApmAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ApmMonitor {

    /**
     * Read by PatchProxy; when it reports a call as supported, the method returns at once and its
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ApmMonitor() {
    }

    protected static IApmAgent agent = null;
    /**
     * Volatile so a change made by setStrictMode on one thread is seen by logging calls on other
     * threads.
     */
    protected static volatile boolean strictMode = false;

    public static void setAgent(IApmAgent agent) {
        ApmMonitor.agent = agent;
    }

    public static void logEvent(String eventName, JSONObject categoryJsonObj, JSONObject metricJsonObj,
                                JSONObject extraJsonObj) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventName, categoryJsonObj, metricJsonObj, extraJsonObj}, null, changeQuickRedirect, true, 3865);
        if (proxy.isSupported) {
            return;
        }

        // Without an agent the event is dropped, and strict mode turns that drop into an
        // exception.
        if (agent == null) {
            if (strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
            return;
        }
        agent.monitorEvent(eventName, categoryJsonObj, metricJsonObj, extraJsonObj);
    }

    public static void logMonitor(String eventName, JSONObject jsonObject) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventName, jsonObject}, null, changeQuickRedirect, true, 3866);
        if (proxy.isSupported) {
            return;
        }

        if (agent == null) {
            if (strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
            return;
        }
        agent.monitorLog(eventName, jsonObject);
    }

    /**
     * The deprecated methods keep the same agent and strict-mode rule but have no PatchProxy
     * check.
     */
    @Deprecated
    public static void logStatusRate(String eventName, int code, JSONObject jsonObject) {
        if (agent == null) {
            if (strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
            return;
        }
        agent.monitorStatusRate(eventName, code, jsonObject);
    }

    @Deprecated
    public static void logDuration(String eventName, JSONObject duration, JSONObject extra) {
        if (agent == null) {
            if (strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
            return;
        }
        agent.monitorDuration(eventName, duration, extra);
    }

    @Deprecated
    public static void logStatusAndDuration(String eventName, int code, JSONObject duration,
                                            JSONObject extra) {
        if (agent == null) {
            if (strictMode) {
                throw new RuntimeException("implement IApmAgent and set sInstance first");
            }
            return;
        }
        agent.monitorStatusAndDuration(eventName, code, duration, extra);
    }


    public static boolean hasAgent() {
        return agent != null;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static void setStrictMode(boolean strictMode) {
        ApmMonitor.strictMode = strictMode;
    }


}
