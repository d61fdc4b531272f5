/*
 * Reports login outcomes to monitoring. Success and failure calls build an info object from the
 * server device id, the current login way and the user or open id. They send it wrapped under
 * extra, together with a status category and an optional duration metric, log one Timber line
 * under the login tag, and then send the unwrapped info object as a common debug log. Each event
 * and log is sent to MonitorUtils and then to SdkMonitorManager. JSON errors are caught and
 * printed inside the builders and are never thrown to callers.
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

/**
 * Login monitor.
 */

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
     * These names are not final, so other code may swap the event names used by every later
     * report.
     */
    public static String loginStatusAllEvent = "login_gsdk_status_all";

    public static String loginStatusErrorEvent = "login_gsdk_status_error";

    private static final String LOGIN_TAG = "gsdk_login";

    private static final String DEBUG_MONITOR_EVENT = "game_debug_monitor";


    /**
     * The category is status 0, the metric is the duration and extra wraps the info object; the
     * same info object, unwrapped, then goes out as the debug log.
     */
    public static void reportLoginSuccess(long userId, String openId, long duration) {
        JSONObject infoJson = buildLoginJson(userId, openId, GameSdkConfig.getLoginWay());
        sendMonitorEvent(
                loginStatusAllEvent,
                buildStatusJson(0),
                buildDurationJson(duration),
                wrapExtraJson(infoJson));

        final String logMsg = "gsdk login success uid = "
                + String.valueOf(userId)
                + ", openid = "
                + openId
                + ", duration = " + duration;
        Timber.tag(LOGIN_TAG).d(logMsg);

        sendMonitorLog(infoJson);
    }

    /**
     * The value -1 fails the user id check in buildLoginJson, so only the open id identifies the
     * user.
     */
    public static void reportLoginSuccessByOpenId(String openId, long duration) {
        reportLoginSuccess(-1L, openId, duration);
    }

    /**
     * The same status-1 category with the code and the same wrapped info go first to the
     * all-status event and then to the error event, with no metric.
     */
    public static void reportLoginFailure(int code, String errorMsg, long userId) {
        JSONObject infoJson = buildErrorJson(code, errorMsg, GameSdkConfig.getLoginWay(), userId);
        sendMonitorEvent(loginStatusAllEvent,
                buildErrorCodeJson(1, code), null, wrapExtraJson(infoJson));
        sendMonitorEvent(loginStatusErrorEvent,
                buildErrorCodeJson(1, code), null, wrapExtraJson(infoJson));

        final String logMsg;
        // A null or empty message is left out of the log line rather than printed as null.
        if (TextUtils.isEmpty(errorMsg)) {
            logMsg = "gsdk login fail code = " + String.valueOf(code) + ", userId = " + userId;
        } else {
            logMsg = "gsdk login fail code = "
                    + String.valueOf(code)
                    + ", ErrorMsg = "
                    + errorMsg
                    + ", userId = " + userId;
        }
        Timber.tag(LOGIN_TAG).d(logMsg);

        sendMonitorLog(infoJson);
    }

    /**
     * Passing -1 keeps user_id out of the error payload.
     */
    public static void reportLoginFailureNoUser(int code, String errorMsg) {
        reportLoginFailure(code, errorMsg, -1L);
    }

    /**
     * Sends only a debug log and no monitor event; exceptions are printed and swallowed.
     */
    public static void reportErrorStatus(String message, int status) {

        try {
            JSONObject json = new JSONObject();
            json.put(STATUS, status);
            json.put(ERROR_MSG, message);

            sendMonitorLog(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject buildStatusJson(int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildErrorCodeJson(int status, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
            jsonObject.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * On any exception, including one from the device id lookup, the trace is printed and null is
     * returned instead of a partial object.
     */
    private static JSONObject buildErrorJson(int code, String errorMsg, String loginWay,
                                             long userId) {
        try {
            JSONObject json = new JSONObject();
            String deviceId = AppLogContext.getInstance().getServerDeviceId();

            json.put(DEVICE_ID, deviceId);
            json.put(ERROR_CODE, code);
            json.put(ERROR_MSG, errorMsg);
            json.put(LOGIN_WAY, loginWay);
            if (userId > 0) {
                json.put(USER_ID, userId);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject buildLoginJson(long userId, String openId, String loginWay) {

        try {
            JSONObject json = new JSONObject();
            String deviceId = AppLogContext.getInstance().getServerDeviceId();
            json.put(DEVICE_ID, deviceId);
            // Only ids above zero are recorded, so zero and the -1 passed by the open-id variant
            // add no user_id key.
            if (userId > 0) {
                json.put(USER_ID, userId);
            }
            json.put(SDK_OPEN_ID, openId);
            json.put(LOGIN_WAY, loginWay);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject buildDurationJson(long time) {
        JSONObject json = new JSONObject();
        try {
            // A negative duration leaves the metric empty: -5 gives {} while 1200 gives
            // {"duration":1200}.
            if (time >= 0) {
                json.put(DURATION, time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject wrapExtraJson(JSONObject jsonObject) {
        JSONObject jsonExtra = new JSONObject();
        try {
            // org.json removes the key when the value is null, so a null info object yields an
            // empty extra wrapper.
            jsonExtra.put(EXTRA, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonExtra;
    }

    private static void sendMonitorLog(JSONObject log) {
        MonitorUtils.monitorCommonLog(DEBUG_MONITOR_EVENT, log);
        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_EVENT, log);
    }

    /**
     * The four arguments reach both monitors unchanged; the failure path passes a null metric.
     */
    private static void sendMonitorEvent(String monitorEvent,
                                         JSONObject category,
                                         JSONObject metric,
                                         JSONObject extra) {
        MonitorUtils.monitorEvent(monitorEvent, category, metric, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(monitorEvent, category, metric, extra);
    }

}
