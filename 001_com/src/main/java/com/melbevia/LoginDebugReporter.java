/*
 * Reports login outcomes and free-form errors to two monitoring back ends at once. Success and
 * failure reports build a device JSON holding the server device id, the login way and the ids.
 * That JSON is wrapped under extra and sent as a status event together with status, error or
 * duration JSON, then sent again on its own as a plain debug log. A user id that is not positive
 * is left out of the payload, which is how the OpenId and ByCode variants drop it. Every event
 * passes through sendMonitorEvent or sendDebugMonitor, which forward the same arguments to both
 * monitors.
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

public class LoginDebugReporter {
    //device_id =: 设备ID
    //status = : 自定义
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
     * 登录成功上报
     * 包含 device_id、user_id、sdk_open_id、login_way
     * @param userId ： userId
     * @param openId ： openid
     * @param duration ： 时长
     */
    public static void reportLoginSuccess(long userId, String openId, long duration) {
        JSONObject devicJson = buildLoginSuccessJson(userId, openId, GameSdkConfig.getLoginWay());
        // Status 0 marks success; the failure events use 1.
        JSONObject statusJson = buildStatusJson(0);
        // A negative duration gives an empty object, so the duration field is left out rather than
        // sent as a negative value.
        JSONObject durationJson = buildDurationJson(duration);
        JSONObject extraJSON = wrapExtra(devicJson);
        sendMonitorEvent(LOGIN_STATUS_ALL,statusJson,durationJson,extraJSON);
        String times = "gsdk login success uid = " + String.valueOf(userId) +
                ", openid = " + openId + ", duration = " + duration;
        Timber.tag(LOG_TAG_LOGIN).d(times);
        sendDebugMonitor(devicJson);
    }

    public static void reportLoginSuccessByOpenId(String openId,long duration){
        // -1 is not positive, so the report carries only the device id, open id and login way.
        reportLoginSuccess(-1,openId,duration);
    }

    public static void reportLoginFailure(int errorCode, String errorMsg, long userId) {
        JSONObject devicJson = buildLoginFailJson(errorCode, errorMsg, GameSdkConfig.getLoginWay(), userId);
        // The failure goes to both the all-status event and the error-only event, each carrying
        // status 1 and the error code.
        sendMonitorEvent(LOGIN_STATUS_ALL, buildErrorJson(1, errorCode), null, wrapExtra(devicJson));
        sendMonitorEvent(LOGIN_STATUS_ERROR, buildErrorJson(1, errorCode), null, wrapExtra(devicJson));
        String times;
        // A null or empty message is left out of the log line instead of printing an empty
        // ErrorMsg.
        if (TextUtils.isEmpty(errorMsg)) {
            times = "gsdk login fail code = " + errorCode + ", userId = " + userId;
        } else {
            times = "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + userId;
        }

        Timber.tag(LOG_TAG_LOGIN).d(times);
        sendDebugMonitor(devicJson);
    }

    public static void reportLoginFailureByCode(int errorCode,String errorMsg){
        // -1L keeps user_id out of the payload, because only positive ids are added.
        reportLoginFailure(errorCode,errorMsg,-1L);
    }

    private static final String LOG_TAG_LOGIN = "gsdk_login";

    /**
     * These event names are public and not final, so other code can read or reassign them.
     */
    public static String LOGIN_STATUS_ALL = "login_gsdk_status_all";
    public static String LOGIN_STATUS_ERROR = "login_gsdk_status_error";

    /**
     * Sends only a status and a message as a debug log, with no device id; any exception is
     * printed and swallowed.
     */
    public static void reportError(String error, int status) {
        try {
            JSONObject devicJson = new JSONObject();
            devicJson.put(STATUS, status);//0 成功 1 失败
            devicJson.put(ERROR_MSG, error);
            sendDebugMonitor(devicJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static JSONObject buildStatusJson(int status) {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    public static JSONObject buildErrorJson(int status, int errorCode) {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put(STATUS, status);
            statusJson.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    private static JSONObject buildLoginFailJson(int errorCode, String errorMsg, String loginWay, long userId) {
        try {
            JSONObject devicJson = new JSONObject();
            devicJson.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            devicJson.put(ERROR_CODE, errorCode);
            devicJson.put(ERROR_MSG, errorMsg);
            devicJson.put(LOGIN_WAY, loginWay);
            // Zero and negative ids are skipped, so callers pass -1 when no user id is known.
            if (userId > 0) {
                devicJson.put(USER_ID, userId);
            }
            return devicJson;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the callers receive null, which is then passed on to wrapExtra and
            // sendDebugMonitor.
            return null;
        }
    }

    private static JSONObject buildLoginSuccessJson(long userId, String openId, String loginWay) {
        try {
            JSONObject devicJson = new JSONObject();
            devicJson.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if (userId > 0) {
                devicJson.put(USER_ID, userId);
            }
            devicJson.put(SDK_OPEN_ID, openId);
            devicJson.put(LOGIN_WAY, loginWay);
            return devicJson;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JSONObject buildDurationJson(long duration) {
        JSONObject durationJson = new JSONObject();
        if (duration >= 0) {
            try {
                durationJson.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return durationJson;
    }

    private static JSONObject wrapExtra(JSONObject devicJson) {
        JSONObject extraJson = new JSONObject();
        try {
            // Putting a null device JSON removes the key, which leaves an empty extra object.
            extraJson.put(EXTRA, devicJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    private static final String DEBUG_MONITOR_EVENT = "game_debug_monitor";

    //普通事件
    private static void sendDebugMonitor(JSONObject extraObj) {
        // Both monitors receive the same object instance.
        MonitorUtils.monitorCommonLog(DEBUG_MONITOR_EVENT, extraObj);
        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_EVENT, extraObj);
    }

    //带状态的监控事件
    private static void sendMonitorEvent(String event, JSONObject status, JSONObject attachInfo, JSONObject extra) {
        MonitorUtils.monitorEvent(event, status, attachInfo, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(event, status, attachInfo, extra);
    }
}
