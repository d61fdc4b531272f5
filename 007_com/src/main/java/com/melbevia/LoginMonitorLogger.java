/*
 * Records login outcomes by building JSON payloads and sending them to two monitoring sinks,
 * MonitorUtils and SdkMonitorManager, which always receive the same data. A success or failure
 * call sends a monitor event whose category holds status and error code, whose metric holds
 * duration and whose extra holds the details. It also writes a Timber debug line and sends the
 * unwrapped details as a common log under "game_debug_monitor". The NoUid variants pass -1, and
 * because the builders only write user_id when it is above zero, that key is left out.
 */
package com.melbevia;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoginMonitorLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEBUG_MONITOR_EVENT = "game_debug_monitor";
    public static final String DURATION = "duration";
    public static final String ERROR_CODE = "error_code";
    public static final String EXTRA = "extra";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_LOGIN_WAY = "login_way";
    public static final String KEY_SDK_OPEN_ID = "sdk_open_id";
    public static final String KEY_USER_ID = "user_id";
    /**
     * These two event names are public and not final, so reassigning either one renames the events
     * sent by every later call.
     */
    public static String loginStatusAllEvent = "login_gsdk_status_all";
    public static String loginStatusErrorEvent = "login_gsdk_status_error";
    public static final String STATUS = "status";
    private static final String TAG_LOGIN = "gsdk_login";

    /**
     * A success event has category {"status":0}, a duration metric and the details under "extra",
     * and is sent only on the all-status event.
     */
    public static void logLoginSuccess(long userId, String sdkOpenId, long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), sdkOpenId, new Long(duration)}, null, changeQuickRedirect, true, 4023).isSupported) {
            return;
        }
        JSONObject json = buildLoginJson(userId, sdkOpenId, GameSdkConfig.getLoginWay());
        sendMonitorEvent(loginStatusAllEvent, buildStatusJson(0), buildDurationJson(duration), wrapExtra(json));
        Timber.tag(TAG_LOGIN).d("gsdk login success uid = " + String.valueOf(userId) + ", openid = " + sdkOpenId + ", duration = " + duration, new Object[0]);
        sendMonitorLog(json);
    }

    /**
     * Passes -1, so the user_id key is omitted; a real id of 0 is omitted the same way.
     */
    public static void logLoginSuccessNoUid(String sdkOpenId, long duration) {
        if (PatchProxy.proxy(new Object[]{sdkOpenId, new Long(duration)}, null, changeQuickRedirect, true, 4024).isSupported) {
            return;
        }
        logLoginSuccess(-1, sdkOpenId, duration);
    }

    /**
     * A failure is sent on both the all-status event and the error event with the same payload,
     * category {"status":1,"error_code":code} and no metric.
     */
    public static void logLoginFail(int errorCode, String errorMsg, long userId) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Long(userId)}, null, changeQuickRedirect, true, 4025).isSupported) {
            return;
        }
        JSONObject extra = buildLoginFailJson(errorCode, errorMsg, GameSdkConfig.getLoginWay(), userId);
        sendMonitorEvent(loginStatusAllEvent, buildStatusErrorJson(1, errorCode), null, wrapExtra(extra));
        sendMonitorEvent(loginStatusErrorEvent, buildStatusErrorJson(1, errorCode), null, wrapExtra(extra));
        String log = null;
        // The message text appears only when it is non-empty; for example, code 5, an empty
        // message and userId -1 give "gsdk login fail code = 5, userId = -1".
        if (TextUtils.isEmpty(errorMsg)) {
            log = "gsdk login fail code = " + errorCode + ", userId = " + userId;
        } else {
            log = "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + userId;
        }
        Timber.tag(TAG_LOGIN).d(log, new Object[0]);
        sendMonitorLog(extra);
    }

    public static void logLoginFailNoUid(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, 4026).isSupported) {
            return;
        }
        logLoginFail(errorCode, errorMsg, -1L);
    }

    /**
     * Sends only a common log with status and error_msg, and no monitor event; a null errorMsg is
     * dropped from the JSON by org.json.
     */
    public static void logLoginStatus(String errorMsg, int status) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(status)}, null, changeQuickRedirect, true, 4027).isSupported) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("status", status);
            extra.put("error_msg", errorMsg);
            sendMonitorLog(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject buildStatusJson(int status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 4028);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    public static JSONObject buildStatusErrorJson(int status, int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(status), new Integer(errorCode)}, null, changeQuickRedirect, true, 4029);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("status", status);
            statusJson.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    /**
     * Returns null if any step throws; wrapExtra then turns that into {}, because org.json removes
     * a key put with a null value, and sendMonitorLog gets the null as it is.
     */
    private static JSONObject buildLoginFailJson(int errorCode, String errorMsg, String loginWay, long userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, loginWay, new Long(userId)}, null, changeQuickRedirect, true, 4030);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put(KEY_DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            extra.put(ERROR_CODE, errorCode);
            extra.put(KEY_ERROR_MSG, errorMsg);
            extra.put(KEY_LOGIN_WAY, loginWay);
            if (userId > 0) {
                extra.put(KEY_USER_ID, userId);
            }
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the failure payload, this one carries the open id and no error fields; it returns
     * null on an exception, just as the failure builder does.
     */
    private static JSONObject buildLoginJson(long userId, String sdkOpenId, String loginWay) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(userId), sdkOpenId, loginWay}, null, changeQuickRedirect, true, 4031);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put(KEY_DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if (userId > 0) {
                extra.put(KEY_USER_ID, userId);
            }
            extra.put(KEY_SDK_OPEN_ID, sdkOpenId);
            extra.put(KEY_LOGIN_WAY, loginWay);
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Negative durations are left out instead of sent, so -1 gives {} and 1200 gives
     * {"duration":1200}.
     */
    private static JSONObject buildDurationJson(long duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 4032);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject json = new JSONObject();
        if (duration >= 0) {
            try {
                json.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Nests the details under the "extra" key, which is the shape the monitor event's extra
     * argument is given here.
     */
    private static JSONObject wrapExtra(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 4033);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put(EXTRA, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Every common log goes to both sinks under the single "game_debug_monitor" name; the two
     * calls are independent and take the same object.
     */
    private static void sendMonitorLog(JSONObject logExtra) {
        if (PatchProxy.proxy(new Object[]{logExtra}, null, changeQuickRedirect, true, 4034).isSupported) {
            return;
        }
        MonitorUtils.monitorCommonLog(DEBUG_MONITOR_EVENT, logExtra);
        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_EVENT, logExtra);
    }

    /**
     * Forwards category, metric and extra unchanged to both sinks; metric may be null, as the
     * failure path passes.
     */
    private static void sendMonitorEvent(String eventType, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{eventType, category, metric, extra}, null, changeQuickRedirect, true, 4035).isSupported) {
            return;
        }
        MonitorUtils.monitorEvent(eventType, category, metric, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(eventType, category, metric, extra);
    }
}
