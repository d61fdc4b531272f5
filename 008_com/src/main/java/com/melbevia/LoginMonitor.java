/*
 * Reports login outcomes to logcat and to two monitoring sinks, MonitorUtils and
 * SdkMonitorManager. A success sends one login_gsdk_status_all event with status 0 and a duration
 * metric. A failure sends the same payload to both the all event and the error event, with status
 * 1 and the error code. Each outcome also builds an extra JSON with the device id, the login way
 * and an optional user id. That JSON goes wrapped into the events and bare into the
 * game_debug_monitor log.
 */
package com.melbevia;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

// 登录监控
public class LoginMonitor {

    // 上报的各字段Key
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
     * Every logged success and failure goes to the all event; only failures also go to the error
     * event.
     */
    public static String LOGIN_STATUS_ALL = "login_gsdk_status_all";
    public static String LOGIN_STATUS_ERROR = "login_gsdk_status_error";
    // logcat标签
    private static final String GSDK_LOGIN_TAG = "gsdk_login";
    private static final String GAME_DEBUG_MONITOR_EVENT = "game_debug_monitor";

    /**
     * Example: logLoginSuccessByOpenId("o1", 350) sends category {status:0}, metric {duration:350}
     * and extra {extra:{device_id, sdk_open_id:"o1", login_way}}, with no user_id because -1 is
     * not positive.
     */
    public static void logLoginSuccess(long userId, String sdkOpenId, long duration) {
        JSONObject jsonObjectLog = buildLoginSuccessJson(userId, sdkOpenId, GameSdkConfig.getLoginWay());
        reportEvent(LOGIN_STATUS_ALL,
                buildStatusJson(0),
                buildDurationJson(duration),
                wrapExtra(jsonObjectLog));
        String log = "gsdk login success uid = " + userId + ", openid = " + sdkOpenId + ", duration = " + duration;
        Timber.tag(GSDK_LOGIN_TAG).d(log);
        // Log系统上报
        reportDebugMonitor(jsonObjectLog);
    }

    public static void logLoginSuccessByOpenId(String sdkOpenId, long duration) {
        logLoginSuccess(-1, sdkOpenId, duration);
    }

    /**
     * For logLoginFailByCode(1001, "") the user id is -1, so user_id is left out of the extra, and
     * the empty message selects the shorter log line "gsdk login fail code = 1001, userId = -1".
     */
    public static void logLoginFail(int errorCode, String errorMsg, long userId) {
        JSONObject jsonObjectLog = buildLoginFailJson(errorCode, errorMsg, GameSdkConfig.getLoginWay(), userId);
        reportEvent(LOGIN_STATUS_ALL,
                buildStatusErrorJson(1, errorCode),
                null,
                wrapExtra(jsonObjectLog));
        reportEvent(LOGIN_STATUS_ERROR,
                buildStatusErrorJson(1, errorCode),
                null,
                wrapExtra(jsonObjectLog));
        // Log系统上报
        String log;
        if (TextUtils.isEmpty(errorMsg)) {
            log = "gsdk login fail code = " + errorCode + ", userId = " + userId;
        } else {
            log = "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + userId;
        }
        Timber.tag(GSDK_LOGIN_TAG).d(log);
        // Log系统上报
        reportDebugMonitor(jsonObjectLog);
    }

    public static void logLoginFailByCode(int errorCode, String errorMsg) {
        logLoginFail(errorCode, errorMsg, -1);
    }

    /**
     * Sends only to the debug monitor, with no status event; a null error drops the error_msg key,
     * since JSONObject.put with null removes it.
     */
    public static void logLoginStatus(String error, int status) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(STATUS, status);
            extra.put(ERROR_MSG, error);
            reportDebugMonitor(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject buildStatusJson(int status) {
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * Public, unlike the other builders; a JSONException is printed and the object is returned
     * with whatever keys were already put.
     */
    public static JSONObject buildStatusErrorJson(int status, int errorCode) {
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, status);
            category.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * Returns null if anything throws, such as the device id lookup; wrapExtra then puts null
     * under extra, which leaves the wrapper as {}, while reportDebugMonitor receives the null
     * itself.
     */
    private static JSONObject buildLoginFailJson(int code, String msg, String loginWay, long gameUserId) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            extra.put(ERROR_CODE, code);
            extra.put(ERROR_MSG, msg);
            extra.put(LOGIN_WAY, loginWay);
            // User ids of zero or below, including the -1 used by the ByCode and ByOpenId
            // variants, are treated as absent.
            if (gameUserId > 0) {
                extra.put(USER_ID, gameUserId);
            }
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static JSONObject buildLoginSuccessJson(long gameUserId, String openId, String loginWay) {
        try {
            JSONObject extra = new JSONObject();
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if (gameUserId > 0) {
                extra.put(USER_ID, gameUserId);
            }
            extra.put(SDK_OPEN_ID, openId);
            extra.put(LOGIN_WAY, loginWay);
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject buildDurationJson(long duration) {
        JSONObject category = new JSONObject();
        // A negative duration yields an empty metric object rather than null, so the event is
        // still sent, just without a duration.
        if (duration >= 0) {
            try {
                category.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return category;
    }

    private static JSONObject wrapExtra(JSONObject extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Every debug record goes to both sinks with the same event name and the same object.
     */
    private static void reportDebugMonitor(JSONObject report) {
        MonitorUtils.monitorCommonLog(GAME_DEBUG_MONITOR_EVENT, report);
        SdkMonitorManager.INSTANCE.monitorCommonLog(GAME_DEBUG_MONITOR_EVENT, report);
    }

    /**
     * category, metric and extra may be null; a failure passes null as metric because it has no
     * duration.
     */
    private static void reportEvent(String event, @Nullable JSONObject category,
                                    @Nullable JSONObject metric, @Nullable JSONObject extra) {
        MonitorUtils.monitorEvent(event, category, metric, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(event, category, metric, extra);
    }
}
