/*
 * Reports login outcomes to two monitoring sinks at once, MonitorUtils and SdkMonitorManager. A
 * success sends one status event with status 0 and an optional duration. A failure sends the same
 * status 1 and error code payload under both the all-status and error-status event names. Each
 * outcome also goes to the debug monitor event and writes a Timber debug line. Extra payloads read
 * the device id from AppLogContext and the login way from GameSdkConfig at the time of the call.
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
 * login sdk monitor util, you can use this anywhere to logLoginSuccess or logLoginFail when Login
 * <p>
 * 包括两类事件
 * 1. game_debug_monitor
 * 1. login_gsdk_status_all status为0 是成功事件 其他为失败事件
 * 2. login_gsdk_status_error 状态为失败事件
 */
public class LoginMonitor {

    //device id
    public static final String DEVICE_ID_KEY = "device_id";
    //uid
    public static final String USER_ID_KEY = "user_id";
    //登录时长
    public static final String DURATION = "duration";
    //额外数据字段
    public static final String EXTRA = "extra";
    //error code
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final String STATUS = "status";
    public static final String LOGIN_WAY_KEY = "login_way";
    public static final String SDK_OPEN_ID_KEY = "sdk_open_id";

    //status 为0 时 是成功事件，其他为失败事件
    public static String STATUS_ALL_EVENT = "login_gsdk_status_all";
    public static String STATUS_ERROR_EVENT = "login_gsdk_status_error";

    private static final String LOG_TAG = "gsdk_login";
    private static final String DEBUG_MONITOR_EVENT = "game_debug_monitor";

    /**
     * @param userId   长登返回的userid
     * @param duration 登录耗时
     */
    public static void logLoginSuccess(long userId, String sdkId, long duration) {
        // The same extra object is wrapped for the status event and passed bare to the debug
        // monitor.
        JSONObject extra = buildLoginSuccessJson(userId, sdkId, GameSdkConfig.getLoginWay());

        reportMonitorEvent(STATUS_ALL_EVENT, buildStatusJson(0), buildDurationJson(duration), wrapExtraJson(extra));

        Timber.tag(LOG_TAG).d("gsdk login success uid = " + userId + ", openid = " + sdkId + ", duration = " + duration);

        reportDebugMonitor(extra);
    }

    /**
     * 只知道sdk open id
     */
    public static void logLoginSuccessByOpenId(String sdkId, long duration) {
        // The value -1 fails the userId > 0 check, so user_id is left out of the extra payload.
        logLoginSuccess(-1L, sdkId, duration);
    }


    /**
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    public static void logLoginFail(int code, String errorMsg, long userId) {
        JSONObject extra = buildLoginFailJson(code, errorMsg, GameSdkConfig.getLoginWay(), userId);

        // Status is always 1 here, whatever the code, and duration is null because a failure
        // carries no timing. Each event gets freshly built status and wrapper objects, but all of
        // them share the same extra object.
        reportMonitorEvent(STATUS_ALL_EVENT, buildStatusErrorJson(1, code),
                null, wrapExtraJson(extra));
        reportMonitorEvent(STATUS_ERROR_EVENT, LoginMonitor.buildStatusErrorJson(1, code), null, wrapExtraJson(extra));

        String logMsg;
        // An empty or null message leaves the ErrorMsg part out of the log line.
        if (TextUtils.isEmpty(errorMsg)) {
            logMsg = "gsdk login fail code = " + code + ", userId = " + userId;
        } else {
            logMsg = "gsdk login fail code = " + code + ", ErrorMsg = " + errorMsg + ", userId = " + userId;
        }
        Timber.tag(LOG_TAG).d(logMsg);
        reportDebugMonitor(extra);
    }


    /**
     * @param code     错误码
     */
    public static void logLoginFailByCode(int code, String errorMsg) {
        // Passes -1 as the user id, so no user_id is recorded.
        logLoginFail(code, errorMsg, -1L);
    }

    /**
     * 只有状态和错误信息，没有错误码
     */
    public static void logLoginStatus(String errorMsg, int state) {
        // Goes only to the debug monitor, with no status event. The whole body sits in the try, so
        // a failing put sends nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(STATUS, state);
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            reportDebugMonitor(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject buildStatusJson(int state) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject buildStatusErrorJson(int state, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, state);
            jsonObject.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns null if any put throws. wrapExtraJson then puts null, which org.json treats as
     * removing the key, so the status event goes out without an extra.
     */
    private static JSONObject buildLoginFailJson(int code, String errorMsg, String loginWay, long userId) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(DEVICE_ID_KEY, AppLogContext.getInstance().getServerDeviceId());
            extraJson.put(ERROR_CODE, code);
            extraJson.put(ERROR_MSG_KEY, errorMsg);
            extraJson.put(LOGIN_WAY_KEY, loginWay);
            // Zero and negative ids are omitted, including the -1 passed by the ByCode and
            // ByOpenId helpers.
            if (userId > 0) {
                extraJson.put(USER_ID_KEY, userId);
            }
            return extraJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static JSONObject buildLoginSuccessJson(long userId, String sdkId, String loginWay) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.put(DEVICE_ID_KEY, AppLogContext.getInstance().getServerDeviceId());
            if (userId > 0) {
                extraJson.put(USER_ID_KEY, userId);
            }
            extraJson.put(SDK_OPEN_ID_KEY, sdkId);
            extraJson.put(LOGIN_WAY_KEY, loginWay);
            return extraJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only non-negative durations are written. For example, -5 gives {} and 1200 gives
     * {"duration":1200}.
     */
    private static JSONObject buildDurationJson(long duration) {
        JSONObject durationOject = new JSONObject();
        if (duration >= 0) {
            try {
                durationOject.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return durationOject;
    }

    private static JSONObject wrapExtraJson(JSONObject extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static void reportDebugMonitor(JSONObject jsonObject) {
        MonitorUtils.monitorCommonLog(DEBUG_MONITOR_EVENT, jsonObject);
        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_EVENT, jsonObject);
    }

    /**
     * Both sinks receive the same objects, in this order.
     */
    private static void reportMonitorEvent(String serviceName, JSONObject status, JSONObject duration, JSONObject extra) {
        MonitorUtils.monitorEvent(serviceName, status, duration, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(serviceName, status, duration, extra);
    }
}
