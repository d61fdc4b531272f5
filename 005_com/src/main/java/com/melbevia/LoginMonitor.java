/*
 * Reports login outcomes to two monitoring back ends and to a debug log. Each public entry point
 * builds an extra JSON of device id, login way and user details, then sends it twice: wrapped
 * under "extra" as a monitor event with a status object (0 for success, 1 for failure plus
 * error_code), and unwrapped as a common log under the debug monitor event name. Failures go to
 * both the all-status event and the error-only event. Successes go only to the all-status event
 * and also carry a duration. Every send goes through reportMonitorEvent or reportMonitorLog, which
 * pass the same arguments to MonitorUtils and then to SdkMonitorManager.
 */
package com.melbevia;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoginMonitor {
    public static final String DEVICE_ID = "device_id";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String STATUS = "status";
    public static final String LOGIN_WAY = "login_way";
    public static final String USER_ID = "user_id";
    public static final String SDK_OPEN_ID = "sdk_open_id";

    public static final String DURATION = "duration";
    public static final String EXTRA = "extra";

    /**
     * Success and failure both report to this event; only failures also go to
     * LOGIN_STATUS_ERROR_EVENT.
     */
    public static String LOGIN_STATUS_ALL_EVENT = "login_gsdk_status_all";

    public static String LOGIN_STATUS_ERROR_EVENT = "login_gsdk_status_error";

    private static final String LOG_TAG = "gsdk_login";
    private static final String DEBUG_MONITOR_EVENT = "game_debug_monitor";

    /**
     * A uid of zero or below is left out of the extra, and a negative duration yields an empty
     * duration object. Example: uid 42 and duration 1500 give extra {device_id, user_id:42,
     * sdk_open_id, login_way} and duration {duration:1500}.
     */
    public static void logLoginSuccess(long uid, String openId, long duration) {
        JSONObject extra = buildSuccessJson(uid, openId, GameSdkConfig.getLoginWay());
        reportMonitorEvent(LOGIN_STATUS_ALL_EVENT, buildStatusJson(0),
                buildDurationJson(duration), wrapExtraJson(extra));
        String logMessage = "gsdk login success uid = " + uid + ", openid = " + openId + ", duration = " + duration;
        Timber.tag(LOG_TAG).d(logMessage);

        reportMonitorLog(extra);
    }

    public static void logLoginSuccessByOpenId(String openId, long duration) {
        // -1 fails the uid > 0 test in buildSuccessJson, so the reported extra has no user_id key.
        logLoginSuccess(-1L, openId, duration);
    }

    public static void logLoginFailure(int errorCode, String errorMsg, long uid) {
        JSONObject extra = buildFailureJson(errorCode, errorMsg, GameSdkConfig.getLoginWay(), uid);
        // Failures pass null for the duration. Each call builds its own status and extra objects,
        // so the two events never share the same instances.
        reportMonitorEvent(LOGIN_STATUS_ALL_EVENT, buildErrorJson(1, errorCode),null, wrapExtraJson(extra));
        reportMonitorEvent(LOGIN_STATUS_ERROR_EVENT, buildErrorJson(1, errorCode),null, wrapExtraJson(extra));

        String logMessage;
        // An empty or null message is left out of the log line entirely.
        if (TextUtils.isEmpty(errorMsg)) {
            logMessage = "gsdk login fail code = " + errorCode + ", userId = " + uid;
        } else {
            logMessage = "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + uid;
        }
        Timber.tag(LOG_TAG).d(logMessage);

        reportMonitorLog(extra);
    }

    public static void logLoginFailureWithoutUser(int errorCode, String errorMsg) {
        logLoginFailure(errorCode, errorMsg, -1L);
    }

    /**
     * Goes only to the debug common log and not to any monitor event; the event name passed in is
     * stored under error_msg.
     */
    public static void logStatusError(String monitorEvent, int status) {
        try {
            JSONObject json = new JSONObject();
            json.put(STATUS, status);
            json.put(ERROR_MSG, monitorEvent);
            reportMonitorLog(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject buildStatusJson(int status) {
        JSONObject data = new JSONObject();
        try {
            data.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static JSONObject buildErrorJson(int status, int errorCode) {
        JSONObject data = new JSONObject();
        try {
            data.put(STATUS, status);
            data.put(ERROR_CODE,errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Any exception, including one from the device-id lookup, makes this return null instead of a
     * partial object, and callers pass that null on unchanged.
     */
    private static JSONObject buildFailureJson(int errorCode, String errorMsg, String loginWay, long uid) {
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            data.put(ERROR_CODE, errorCode);
            data.put(ERROR_MSG, errorMsg);
            data.put(LOGIN_WAY, loginWay);
            if(uid>0){
                data.put(USER_ID,uid);
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject buildSuccessJson(long uid, String openId, String loginWay) {
        JSONObject data;
        try {
            data = new JSONObject();
            data.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if(uid>0){
                data.put(USER_ID,uid);
            }
            data.put(SDK_OPEN_ID, openId);
            data.put(LOGIN_WAY, loginWay);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Zero counts as a valid duration; only negative values leave the object empty.
     */
    private static JSONObject buildDurationJson(long duration) {
        JSONObject object = new JSONObject();
        try {
            if (duration >= 0) {
                object.put(DURATION, duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Nests the payload under the single key extra for the monitor event calls, while the debug
     * log receives the payload unwrapped.
     */
    private static JSONObject wrapExtraJson(JSONObject json) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(EXTRA, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    private static void reportMonitorLog(JSONObject object) {
        MonitorUtils.monitorCommonLog(DEBUG_MONITOR_EVENT, object);

        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_EVENT, object);
    }

    private static void reportMonitorEvent(String eventName, JSONObject statusObject, JSONObject durationObject,
                                           JSONObject extraObject) {
        MonitorUtils.monitorEvent(eventName, statusObject, durationObject, extraObject);

        SdkMonitorManager.INSTANCE.monitorEvent(eventName, statusObject, durationObject, extraObject);
    }
}
