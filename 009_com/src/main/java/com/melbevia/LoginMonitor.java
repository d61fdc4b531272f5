/*
 * Turns login, account-binding, password and device events into monitoring records and debug log
 * entries. Each public event method builds three JSON parts and passes them to reportMonitor. The
 * category holds status 0 on success, or status 1 plus an error code on failure. The metric holds
 * a duration, left out when negative. The extra holds the device id plus user id, error details,
 * path or way. reportMonitor nests the extra under "extra" and sends the result to two monitor
 * backends, while sendMonitorCommonLog sends a plain info object to two common-log channels.
 * Failure methods report to an *_ALL service and then its *_ERROR counterpart; success methods
 * report only to *_ALL. Nothing is stored between calls: every builder reads the device id again
 * from AppLogContext.
 */
package com.melbevia;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Only constants and static methods live here, and no field changes after class load, so calls
 * share no mutable state and need no set-up order beyond AppLogContext being reachable when an
 * extra object is built.
 */
public class LoginMonitor {

    /**
     * Tag for every Timber debug line written by the event methods below; the methods that write
     * no Timber line never use it.
     */
    private static final String LOG_TAG = "gsdk_login";

    /**
     * Name under which sendMonitorCommonLog files every common-log entry on both channels;
     * autoLoginSuccessMonitor also passes it directly to one channel.
     */
    private static final String DEBUG_MONITOR_NAME = "game_debug_monitor";
    /**
     * Key under which reportMonitor nests the caller's extra object, so backends always receive
     * {"extra": ...} rather than the bare fields.
     */
    public static final String EXTRA = "extra";
    /**
     * Category key; in this class it is set to 0 by every success or step method and to 1 by every
     * failure method.
     */
    public static final String STATUS = "status";
    /**
     * Extra key written only when the caller passes a non-empty failPath; null or "" leaves it out
     * entirely.
     */
    public static final String FAIL_PATH = "fail_path";
    /**
     * Extra key present in every extra object built here, filled from AppLogContext's server
     * device id at build time.
     */
    public static final String DEVICE_ID = "device_id";
    /**
     * Used in both the category (always an int) and the extra (an int, or the caller's raw string
     * in failStringExtraObject).
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String LOGIN_WAY = "login_way";
    public static final String CHANGE_BIND = "change_bind";
    public static final String BIND_WAY = "bind_way";
    /**
     * Metric key; metricObject omits it for negative times, so a failure or unknown duration
     * simply has no duration field.
     */
    public static final String DURATION = "duration";
    public static final String NEXT_ACTION = "next_action";
    public static final String CONNECT_TYPE = "connect_type";
    /**
     * From here to PASSPORT_FAIL_LOGIN these are string values that callers may pass as failPath
     * or nextAction; no method in this class reads them itself.
     */
    public static final String SWITCH_ACCOUNT_FAIL = "switch_account_fail";
    public static final String BSDK_FAIL = "bsdk_fail";
    public static final String PASSPORT_FAIL_LESS_KEY = "passport_less_key";
    public static final String PASSPORT_FAIL = "passport_fail";
    public static final String AUTHCODE_CANCEL = "authcode_cancel";
    public static final String AUTHCODE_FAIL = "authcode_fail";
    public static final String CHECK_FAIL = "check_fail";
    public static final String PHONECODE_FAIL = "phonecode_fail";
    public static final String BSDK_CHECK_BIND_VISITOR_SUCCESS = "bsdk_check_bind_visitor_success";
    public static final String BSDK_BIND_VISITOR_CANCEL_FAIL = "bsdk_bind_visitor_cancel_fail";
    public static final String PASSPORT_FAIL_GET_PHONE= "passport_fail_get_phone";
    public static final String PASSPORT_FAIL_LOGIN= "passport_fail_login";

    public static final String LOGIN_ERROR = "login_error";
    public static final String SWITCH_LOGIN = "switch_login";
    public static final String AUTH_LOGIN = "auth_login";
    public static final String VERIFY_CODE = "verify_code";

    /**
     * Service names for flows that report both outcomes under one name: success calls send status
     * 0 with a duration, failure calls send status 1 with an error code.
     */
    public static final String VISITOR_LOGIN_BSDK_STATUS_ALL = "visitor_login_bsdk_status_all";
    public static final String AUTH_LOGIN_BSDK_STATUS_ALL = "auth_login_bsdk_status_all";
    public static final String AUTH_BIND_BSDK_STATUS_ALL = "auth_bind_bsdk_status_all";
    public static final String PHONE_CODE_LOGIN_BSDK_STATUS_ALL = "phone_code_login_bsdk_status_all";
    public static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL = "phone_password_login_bsdk_status_all";
    public static final String AUTO_LOGIN_BSDK_STATUS_ALL = "auto_login_bsdk_status_all";
    public static final String SET_PASSWORD_STATUS_ALL = "set_password_status_all";
    public static final String CHANGE_PASSWORD_STATUS_ALL = "change_password_status_all";
    public static final String BIND_PHONE_STATUS_ALL = "bind_phone_status_all";
    public static final String LAST_ACCOUNT_STATUS_ALL = "last_account_status_all";
    public static final String CONNECT_ACCOUNT_STATUS_ALL = "connect_account_status_all";
    public static final String AUTH_VISITOR_BIND_ALL = "auth_visitor_bind_all";
    public static final String QUERY_DEVICE_INFO_ALL ="query_device_info_all";
    public static final String PHONE_ONEKEY_LOGIN_STATUS_ALL ="phone_onekey_login_status_all";
    /**
     * Step services for the set-password flow; passwordSetStart, passwordSetGetVerifycode and
     * passwordSetSure report each one with status 0 and a duration of 0.
     */
    public static final String PASSWORD_SET_START = "password_set_start";
    public static final String PASSWORD_SET_GETVERIFYCODE = "password_set_getVerifycode";
    public static final String PASSWORD_SET_SURE = "password_set_sure";

    public static final String FORGET_PASSWORD_STATUS_ALL = "forget_password_status_all";
    public static final String VISITOR_LOGIN_PASSPORT_STATUS_ALL = "visitor_login_passport_status_all";
    public static final String AUTH_LOGIN_PASSPORT_STATUS_ALL = "auth_login_passport_status_all";
    public static final String PHONE_LOGIN_PASSPORT_STATUS_ALL = "phone_login_passport_status_all";
    public static final String AUTO_LOGIN_PASSPORT_STATUS_ALL = "auto_login_passport_status_all";
    public static final String BIND_THIRD_STATUS_ALL = "bind_third_status_all";
    public static final String UNBIND_THIRD_STATUS_ALL = "unbind_third_status_all";
    public static final String PHONE_BIND_VISTOR_STATUS_ALL = "phone_bind_vistor_status_all";
    public static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ALL = "phone_onekey_get_mobile_status_all";
    public static final String LOGOUT_DEVICE_STATUS_ALL = "logout_device_status_all";


    /**
     * Failure-only service names: each is reported only from a failure method, right after the
     * same category and extra go to the matching *_ALL service.
     */
    public  static final String VISITOR_LOGIN_BSDK_STATUS_ERROR = "visitor_login_bsdk_status_error";
    public  static final String AUTO_LOGIN_BSDK_STATUS_ERROR = "auto_login_bsdk_status_error";
    public  static final String AUTH_LOGIN_BSDK_STATUS_ERROR = "auth_login_bsdk_status_error";
    public  static final String AUTH_BIND_BSDK_STATUS_ERROR = "auth_bind_bsdk_status_error";
    public  static final String PHONE_CODE_LOGIN_BSDK_STATUS_ERROR = "phone_code_login_bsdk_status_error";
    public  static final String PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR = "phone_password_login_bsdk_status_error";
    public  static final String SET_PASSWORD_STATUS_ERROR = "set_password_status_error";
    public  static final String CHANGE_PASSWORD_STATUS_ERROR = "change_password_status_error";
    public  static final String BIND_PHONE_STATUS_ERROR = "bind_phone_status_error";
    public  static final String LAST_ACCOUNT_STATUS_ERROR = "last_account_status_error";
    public  static final String CONNECT_ACCOUNT_STATUS_ERROR = "connect_account_status_error";
    public  static final String AUTH_VISITOR_BIND_ERROR = "auth_visitor_bind_error";
    public  static final String QUERY_DEVICE_INFO_ERROR ="query_device_info_error";
    public  static final String PHONE_ONEKEY_LOGIN_STATUS_ERROR ="phone_onekey_login_status_error";

    public  static final String CHECK_CODE_ERROR = "check_code_error";
    public  static final String FORGET_PASSWORD_STATUS_ERROR = "forget_password_status_error";
    public  static final String VISITOR_LOGIN_PASSPORT_STATUS_ERROR = "visitor_login_passport_status_error";
    public  static final String AUTH_LOGIN_PASSPORT_STATUS_ERROR = "auth_login_passport_status_error";
    public  static final String PHONE_LOGIN_PASSPORT_STATUS_ERROR = "phone_login_passport_status_error";
    public  static final String AUTO_LOGIN_PASSPORT_STATUS_ERROR = "auto_login_passport_status_error";
    public  static final String BIND_THIRD_STATUS_ERROR = "bind_third_status_error";
    public  static final String UNBIND_THIRD_STATUS_ERROR = "unbind_third_status_error";
    public  static final String PHONE_BIND_VISTOR_STATUS_ERROR = "phone_bind_vistor_status_error";
    public  static final String PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR = "phone_onekey_get_mobile_status_error";
    public  static final String LOGOUT_DEVICE_STATUS_ERROR = "logout_device_status_error";


    public static final String SET = "set";
    public static final String MODIFY = "modify";
    /**
     * Service shared by checkCodeSuccessMonitor and checkCodeFailMonitor; only the failure path
     * also reports to CHECK_CODE_ERROR.
     */
    public static final String CHECK_CODE_ALL = "check_code_all";
    /**
     * These string values are not read anywhere in this class; callers use them as fields or
     * values of their own.
     */
    public static final String VERIFY_ORIGIN_PHONE_FAIL = "verify_origin_phone_fail";
    public static final String PHONE_GET_AVALIABLR_FAIL = "phone_getAvalible_fail";
    public static final String PHONE_CHCEK_UNUSABLE_FAIL = "phone_check_unusable_fail";
    public static final String PHONE_VERFIY_PASSWORD_FAIL = "phone_verify_password_fail";
    public static final String PASSPORT_REGISTER_LOGIN_FAIL = "passport_register_login_fail";


    public final static String PASSWORD = "password";
    /**
     * Extra key the three password-set step methods fill with the caller's type; PASSWORD above is
     * not read in this class.
     */
    public final static String PASSWORD_TYPE = "password_type";

    //游客登录失败
    //@param code 游客登录错误码
    //@param msg 游客登录错误信息
    public static void visitorLoginFailMonitor(int code, String msg,String  nextAction) {
        // Declared before the try so the Timber line and common log after the catch can still use
        // it; failExtraObject catches its own errors and never returns null, so extraObj is set
        // before any later step can throw.
        JSONObject extraObj = null;
        try {
            // An empty failPath makes failExtraObject skip the fail_path key, so this extra
            // carries only error_code, error_msg and device_id until next_action is added.
            extraObj = failExtraObject(code,msg, "");
            // next_action is added only for a non-empty value; null or "" leaves the key out.
            if(!TextUtils.isEmpty(nextAction)){
                extraObj.put(NEXT_ACTION,nextAction);
            }
            // The same category and extra go first to the ALL service, so it counts every outcome,
            // and then to the ERROR service, which sees failures only.
            reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ALL,
                    categoryObjectFail(1, code),
                    null, extraObj);
            reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ERROR,
                    categoryObjectFail(1, code),
                    null, extraObj);


        } catch (Exception e) {
            e.printStackTrace();
        }

        String logInfo;
        // The error message is appended only when non-empty, so a null msg never appears as the
        // text "null" in this line.
        if (TextUtils.isEmpty(msg)) {
            logInfo = "visitor bsdk login fail code = " + code;
        } else {
            logInfo = "visitor bsdk login fail code = " + code + ", errorMsg = " + msg;
        }

        Timber.tag(LOG_TAG).d(logInfo);
        // The common log receives the same object sent in the events, including next_action when
        // it was set.
        sendMonitorCommonLog(extraObj);
    }

    //游客登录成功
    //@param uid 玩家的id
    public static void visitorLoginSuccessMonitor(long uid, long duration) {
        // metricObject(duration) drops the duration when it is negative. The extra holds only
        // device_id and user_id, with no login way.
        reportMonitor(VISITOR_LOGIN_BSDK_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));

        String logInfo = "vistor bsdk login success uid = " + uid + ", duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        // A second successExtraObject call builds a fresh object and reads the device id again,
        // rather than reusing the one already sent.
        sendMonitorCommonLog(successExtraObject(uid));
    }


    //自动登录失败
    public static void autoLoginFailMonitor(int code, String msg, long uid, String type,String failPath) {
        JSONObject extraObj = null;
        try {
            // A null or empty failPath drops the fail_path key. login_way and user_id are added on
            // top of the standard failure fields.
            extraObj = failExtraObject(code,msg,failPath);
            // With a null type, put with a null value leaves login_way absent from the extra
            // instead of storing a null field.
            extraObj.put(LOGIN_WAY, type);
            extraObj.put("user_id", uid);
            reportMonitor(AUTO_LOGIN_BSDK_STATUS_ALL,
                    categoryObjectFail(1, code),
                    null, extraObj);
            reportMonitor(AUTO_LOGIN_BSDK_STATUS_ERROR,
                    categoryObjectFail(1, code),
                    null, extraObj);


        } catch (Exception e) {
            e.printStackTrace();
        }

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "auto login fail code = " + code + ", type = " + type+", failPath = "+failPath;
        } else {
            // The message form ends with a trailing space; the two branches differ only in whether
            // ErrorMsg is included.
            logInfo = "auto login fail code = " + code + ", ErrorMsg = " + msg + ", type = " + type+", failPath = "+failPath+" ";
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(extraObj);
    }


    //自动登录成功
    //@param uid 玩家的id
    public static void autoLoginSuccessMonitor( Long uid, String type, long duration) {
        // loginExtraObject takes a boxed Long. A null uid leaves user_id out of the extra, while
        // the log line below prints "null".
        reportMonitor(AUTO_LOGIN_BSDK_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                loginExtraObject(uid, type));
        String logInfo="auto login success uid = " + uid + ", type = " + type + ", duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        // This goes straight to SdkMonitorManager instead of through sendMonitorCommonLog, so
        // MonitorManager gets no common-log entry for an auto-login success.
        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_NAME, loginExtraObject(uid, type));
    }

    //授权登录失败
    public static void authLoginFailMonitor(String code, String msg, String type,String failPath) {
        JSONObject extraObj = null;
        try {
            // The code stays a String in the extra, while the category below needs it parsed as an
            // int.
            extraObj = failStringExtraObject(code,msg, failPath);
            extraObj.put(LOGIN_WAY, type);
            // Integer.valueOf needs a decimal int string: "-5" works, but "abc" or null throws
            // NumberFormatException. The catch below absorbs it, so no event is sent, yet
            // extraObj, already holding login_way, still reaches the Timber line and the common
            // log.
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL,
                    categoryObjectFail(1,Integer.valueOf(code)),
                    null, extraObj);
            reportMonitor(AUTH_LOGIN_BSDK_STATUS_ERROR,
                    categoryObjectFail(1,Integer.valueOf(code)),
                    null, extraObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "auth login fail code = " + code + ", type = " + type+", failPath = "+failPath;
        } else {
            logInfo = "auth login fail code = " + code + ", ErrorMsg = " + msg + ", type = " + type+", failPath = "+failPath+" ";
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(extraObj);
    }

    //授权登录成功
    //@param uid 玩家的id
    public static void authLoginSuccessMonitor(Long uid, String type, long duration) {
        reportMonitor(AUTH_LOGIN_BSDK_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                loginExtraObject(uid, type));
        String logInfo = "auth login success uid = " + uid + ", type = " + type + ", duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(loginExtraObject(uid, type));
    }

    //授权绑定成功
    //@param uid 玩家的id
    public static void authBindSuccessMonitor(Long uid, String type, boolean changeRole, long duration) {
        JSONObject extraObj = null;
        try {
            // Builds device_id and user_id first, then adds change_bind and bind_way. A null uid
            // leaves user_id out.
            extraObj = successExtraObject(uid);
            // change_bind is inverted relative to the flag: changeRole true writes 0 and false
            // writes 1. bindPhoneSuccessMonitor and both bind-failure methods use the same
            // mapping.
            if (changeRole) {
                extraObj.put(CHANGE_BIND, 0);
            } else {
                extraObj.put(CHANGE_BIND, 1);
            }
            extraObj.put(BIND_WAY, type);
            // Only the ALL service is reported here; the ERROR service is reserved for
            // authBindFailMonitor.
            reportMonitor(AUTH_BIND_BSDK_STATUS_ALL,
                    categoryObject(0),
                    metricObject(duration),
                    extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String logInfo = "auth bind success uid = " + uid + ", bindtype = " + type + ", changebind = " + changeRole + ", duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        // The common log gets the same object as the event, so change_bind and bind_way appear in
        // both.
        sendMonitorCommonLog(extraObj);
    }

    //授权绑定失败
    public static void  authBindFailMonitor(int code, String msg, String failPath, long uid, String type, boolean changeRole) {
        JSONObject extraObj = null;
        try {
            // Failure extra with fail_path when given, then user_id, change_bind (0 when
            // changeRole is true) and bind_way. The same object goes to both services and the
            // common log.
            extraObj = failExtraObject(code,msg,failPath);
            extraObj.put("user_id", uid);
            if (changeRole) {
                extraObj.put(CHANGE_BIND, 0);
            } else {
                extraObj.put(CHANGE_BIND, 1);
            }
            extraObj.put(BIND_WAY, type);
            reportMonitor(AUTH_BIND_BSDK_STATUS_ALL,
                    categoryObjectFail(1, code),
                    null, extraObj);
            reportMonitor(AUTH_BIND_BSDK_STATUS_ERROR,
                    categoryObjectFail(1, code),
                    null, extraObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "auth bind fail code = " + code + ", bindtype = " + type + ", failPath = " + failPath + ", changebind = " + changeRole;
        } else {
            logInfo = "auth bind fail code = " + code + ", ErrorMsg = " + msg + ", bindtype = " + type + ", failPath = " + failPath + ", changebind = " + changeRole;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(extraObj);
    }


    //手机验证码登录失败
    public static void phoneCodeLoginFailMonitor(String code, String msg, String failPath) {
        // Integer.valueOf here sits outside any try. A code that is not a decimal int throws
        // NumberFormatException out to the caller before either event, the Timber line or the
        // common log happens.
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ALL,
                categoryObjectFail(1,Integer.valueOf(code)),
                null, failStringExtraObject(code,msg,failPath));
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ERROR,
                categoryObjectFail(1,Integer.valueOf(code)),
                null, failStringExtraObject(code,msg,failPath));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "phone code login fail code = " + code+", failPath = "+failPath;
        } else {
            logInfo = "phone code login fail code = " + code + ", ErrorMsg = " + msg + ", failPath = "+failPath+" ";
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failStringExtraObject(code,msg,failPath));
    }

    //手机验证码登录成功
    //@param uid 玩家的id
    public static void phoneCodeLoginSuccessMonitor(long uid, long duration) {
        reportMonitor(PHONE_CODE_LOGIN_BSDK_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));

        String logInfo = "phone code login success userId = " + uid +", duration = "+duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(uid));
    }

    //密码登录失败
    public static void phonePasswordLoginFailMonitor(String code, String msg, String failPath) {
        // Same precondition as the phone-code failure: code must parse as an int, or the exception
        // leaves this method before anything is reported.
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL,
                categoryObjectFail(1,Integer.valueOf(code)),
                null, failStringExtraObject(code,msg,failPath));
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ERROR,
                categoryObjectFail(1,Integer.valueOf(code)),
                null, failStringExtraObject(code,msg,failPath));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "phone password login fail code = " + code+", failPath = "+failPath;
        } else {
            logInfo = "phone password login fail code = " + code + ", ErrorMsg = " + msg + ", failPath = "+failPath+" ";
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failStringExtraObject(code,msg,failPath));
    }

    //密码登录成功
    //@param uid 玩家的id
    public static void phonePasswordLoginSuccessMonitor(long uid, long duration) {
        // Success is reported only to the ALL service, with duration as the metric and device_id
        // plus user_id as the extra.
        reportMonitor(PHONE_PASSWORD_LOGIN_BSDK_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));

        String logInfo = "phone password login success userId = " + uid+", duration = "+duration;
        Timber.tag(LOG_TAG).d(logInfo);

        sendMonitorCommonLog(successExtraObject(uid));
    }


    /*用户设置密码:
    开始设置
     */
    public static void passwordSetStart(long uid, String type){
        // Built outside the try because successExtraObject handles its own errors. metricObject(0)
        // records duration 0, since 0 passes the time >= 0 check.
        JSONObject extraObj = successExtraObject(uid);
        try {
            extraObj.put(PASSWORD_TYPE, type);
            reportMonitor(PASSWORD_SET_START,
                    categoryObject(0),
                    metricObject(0),
                    extraObj);
            // The report and the common log both sit inside the try after put, so they run only if
            // adding password_type succeeds; this method writes no Timber line.
            sendMonitorCommonLog(extraObj);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    public static void passwordSetGetVerifycode(long uid, String type){
        // Same shape as passwordSetStart; only the service name differs, so the three steps can be
        // compared by count with identical fields.
        JSONObject extraObj = successExtraObject(uid);
        try {
            extraObj.put(PASSWORD_TYPE, type);
            reportMonitor(PASSWORD_SET_GETVERIFYCODE,
                    categoryObject(0),
                    metricObject(0),
                    extraObj);
            sendMonitorCommonLog(extraObj);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    public static void passwordSetSure(long uid, String type){
        // Final step of the same sequence: status 0, duration 0, and device_id, user_id and
        // password_type in the extra.
        JSONObject extraObj = successExtraObject(uid);
        try {
            extraObj.put(PASSWORD_TYPE, type);
            reportMonitor(PASSWORD_SET_SURE,
                    categoryObject(0),
                    metricObject(0),
                    extraObj);
            sendMonitorCommonLog(extraObj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    //设置密码 成功
    public static void setPasswordSuccessMonitor(long uid, long duration) {
        // The Timber line shows only the user id; the duration goes solely into the metric.
        reportMonitor(SET_PASSWORD_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));
        Timber.tag(LOG_TAG).d("set password success userId=" + uid);
        sendMonitorCommonLog(successExtraObject(uid));
    }
    //设置密码 失败
    public static void setPasswordFailMonitor(long uid, int errorCode, String errorMsg, String failPath) {
        try {
            // Everything sits inside the try here, so an exception from put skips both reports,
            // the Timber line and the common log together.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, failPath);
            extraObj.put("user_id", uid);
            reportMonitor(SET_PASSWORD_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(SET_PASSWORD_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            Timber.tag(LOG_TAG).d("set password fail userId=" + uid +",errorCode:"+ errorCode+",errorMsg:"+errorMsg
            +",failPath:"+failPath);
            sendMonitorCommonLog(extraObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //修改密码 成功
    public static void changePasswordSuccessMonitor(long uid, long duration) {
        reportMonitor(CHANGE_PASSWORD_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));
        Timber.tag(LOG_TAG).d("change password success userId=" + uid);
        sendMonitorCommonLog(successExtraObject(uid));
    }

    //修改密码 失败
    public static void changePasswordFailMonitor(long uid, int errorCode, String errorMsg, String failPath) {
        try {
            // Same pattern as setPasswordFailMonitor: user_id is added to the standard failure
            // fields and sent to both change-password services.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, failPath);
            extraObj.put("user_id", uid);
            reportMonitor(CHANGE_PASSWORD_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(CHANGE_PASSWORD_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            Timber.tag(LOG_TAG).d("change password fail userId=" + uid +",errorCode:"+ errorCode+",errorMsg:"+errorMsg
            +",failPath:"+failPath);
            sendMonitorCommonLog(extraObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //绑定手机 成功
    public static void bindPhoneSuccessMonitor(long uid, boolean isBind, long duration) {
        try {
            // change_bind follows the same inversion as authBindSuccessMonitor: isBind true gives
            // 0, false gives 1.
            JSONObject extraObj = successExtraObject(uid);
            if (isBind) {
                extraObj.put(CHANGE_BIND, 0);
            } else {
                extraObj.put(CHANGE_BIND, 1);
            }
            reportMonitor(BIND_PHONE_STATUS_ALL,
                    categoryObject(0),
                    metricObject(duration),
                    extraObj);
            Timber.tag(LOG_TAG).d("bind phone success userId=" + uid);
            // The common log is built fresh from successExtraObject(uid), so it carries device_id
            // and user_id but not the change_bind value sent in the event.
            sendMonitorCommonLog(successExtraObject(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定手机 失败
    public static void bindPhoneFailMonitor(long uid, boolean isBind, int errorCode, String errorMsg, String failPath) {
        try {
            // The failure extra holds error_code, error_msg, device_id, fail_path when non-empty,
            // user_id and change_bind, in that order.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, failPath);
            extraObj.put("user_id", uid);
            if (isBind) {
                extraObj.put(CHANGE_BIND, 0);
            } else {
                extraObj.put(CHANGE_BIND, 1);
            }
            reportMonitor(BIND_PHONE_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(BIND_PHONE_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            // The log prints the raw isBind flag, while the event stores its inverted 0/1 form.
            Timber.tag(LOG_TAG).d("bind phone fail userId=" + uid +",errorCode:"+ errorCode+",errorMsg:"+errorMsg
            +",failPath:"+failPath+",isBind:"+isBind);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询设备信息 失败
    public static void queryDeviceFailMonitor(int errorCode, String errorMsg, String failPath) {
        try {
            // No user id is added, so this extra holds only error_code, error_msg, device_id and
            // fail_path when one is given.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, failPath);
            reportMonitor(QUERY_DEVICE_INFO_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(QUERY_DEVICE_INFO_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            Timber.tag(LOG_TAG).d("query device fail = " + errorCode +",errorMsg:"+errorMsg+",failPath:"+failPath);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上次账号登录 成功
    public static void lastAccountSuccessMonitor(long uid, String loginWay, long duration) {
        try {
            // login_way is added after device_id and user_id. A null loginWay leaves the key out.
            JSONObject extraObj = successExtraObject(uid);
            extraObj.put(LOGIN_WAY, loginWay);
            reportMonitor(LAST_ACCOUNT_STATUS_ALL,
                    categoryObject(0),
                    metricObject(duration),
                    extraObj);
            Timber.tag(LOG_TAG).d("last account login success userId=" + uid);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上次账号登录 失败
    public static void lastAccountFailMonitor(long uid, int errorCode, String errorMsg, String failPath) {
        try {
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, failPath);
            extraObj.put("user_id", uid);
            reportMonitor(LAST_ACCOUNT_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(LAST_ACCOUNT_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            Timber.tag(LOG_TAG).d("last account login fail userId=" + uid +",errorCode:"+ errorCode+",errorMsg:"+errorMsg
            +",failPath:"+failPath);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关联账号 失败
    public static void connectAccountFailMonitor(long uid, long toUserId, int errorCode, String errorMsg, int connectType) {
        try {
            // Passing "" as failPath means fail_path never appears in connect-account failures;
            // the target user and connect type are added instead.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, "");
            extraObj.put("user_id", uid);
            extraObj.put("to_user_id", toUserId);
            extraObj.put(CONNECT_TYPE, connectType);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            Timber.tag(LOG_TAG).d("connect account fail userId=" + uid +",errorCode:"+ errorCode+",errorMsg:"+errorMsg);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关联账号 成功
    public static void connectAccountSuccessMonitor(long uid, long toUserId, int connectType, long duration) {
        try {
            // The same object, with user_id, to_user_id and connect_type, goes to the ALL service
            // and the common log.
            JSONObject extraObj = successExtraObject(uid);
            extraObj.put("to_user_id", toUserId);
            extraObj.put(CONNECT_TYPE, connectType);
            reportMonitor(CONNECT_ACCOUNT_STATUS_ALL,
                    categoryObject(0),
                    metricObject(duration),
                    extraObj);
            Timber.tag(LOG_TAG).d("connect account success userId=" + uid +",toUserId:"+toUserId);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //游客授权绑定 成功
    public static void authVisitorBindSuccessMonitor(long uid, String bindWay, long duration) {
        // This method writes no Timber line; monitoring and the common log are its only outputs.
        JSONObject extraObj = successExtraObject(uid);
        try {
            extraObj.put(BIND_WAY, bindWay);
            reportMonitor(AUTH_VISITOR_BIND_ALL,
                    categoryObject(0),
                    metricObject(duration),
                    extraObj);
            sendMonitorCommonLog(extraObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //游客授权绑定 失败
    public static void authVisitorBindFailMonitor(int errorCode, String errorMsg, String bindWay) {
        try {
            // An empty failPath leaves fail_path out; bind_way is the only field added to the
            // standard failure extra.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, "");
            extraObj.put(BIND_WAY, bindWay);
            reportMonitor(AUTH_VISITOR_BIND_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(AUTH_VISITOR_BIND_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //手机号一键登录 失败
    public static void phoneOnekeyLoginFailMonitor(int errorCode, String errorMsg, String failPath) {
        try {
            // The caller's failPath is kept when non-empty. No user id is recorded for one-key
            // login failures.
            JSONObject extraObj = failExtraObject(errorCode, errorMsg, failPath);
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null, extraObj);
            sendMonitorCommonLog(extraObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //手机号一键登录 成功
    public static void phoneOnekeyLoginSuccessMonitor(long uid, long duration) {
        try {
            // The try only guards against runtime errors, since every builder here already catches
            // its own; two separate success extras are built.
            reportMonitor(PHONE_ONEKEY_LOGIN_STATUS_ALL,
                    categoryObject(0),
                    metricObject(duration),
                    successExtraObject(uid));
            sendMonitorCommonLog(successExtraObject(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void visitorLoginPassportFailMonitor(int code, String msg) {
        // Three independent failExtraObject calls with no fail path give the two events and the
        // common log equal fields but separate objects.
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failExtraObject(code, msg, ""));
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failExtraObject(code, msg, ""));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "visitor login passport fail code = " + code;
        } else {
            logInfo = "visitor login passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void visitorLoginPassportSuccessMonitor(long duration) {
        // successExtraObject(null) resolves to the String overload, because null cannot convert to
        // long. With loginWay null, the event extra holds only device_id.
        reportMonitor(VISITOR_LOGIN_PASSPORT_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(null));
        String logInfo = "visitor login passport success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        // The common log instead uses the long overload, so it carries user_id 0, a field the
        // event above does not have.
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void authLoginPassportFailMonitor(int code, String msg, String loginWay) {
        // The three-argument failPermitExtraObject adds login_way only when non-empty and never
        // adds fail_path or user_id.
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, loginWay));
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, loginWay));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "auth login passport fail code = " + code;
        } else {
            logInfo = "auth login passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        // The common log gets a third, separately built copy of the same fields, login_way
        // included.
        sendMonitorCommonLog(failPermitExtraObject(code, msg, loginWay));
    }

    public static void authLoginPassportSuccessMonitor(long duration, String loginWay) {
        // The String overload keeps login_way unless it is null: "" is stored as an empty
        // login_way, unlike the isEmpty check in failPermitExtraObject.
        reportMonitor(AUTH_LOGIN_PASSPORT_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(loginWay));
        String logInfo = "auth login passport success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        // The common log carries user_id 0 and no login_way, so it differs from the event extra
        // built just above.
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void phoneLoginPassportFailMonitor(int code, String msg, String loginWay) {
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, loginWay));
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, loginWay));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "phone login passport fail code = " + code;
        } else {
            logInfo = "phone login passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failPermitExtraObject(code, msg, loginWay));
    }

    public static void phoneLoginPassportSuccessMonitor(long duration, String loginWay) {
        reportMonitor(PHONE_LOGIN_PASSPORT_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(loginWay));
        String logInfo = "phone login passport success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void autoLoginPassportFailMonitor(int code, String msg, long uid, String loginWay) {
        // The four-argument builder adds user_id to the passport failure fields, plus login_way
        // when non-empty.
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, loginWay));
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, loginWay));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "auto login passport fail code = " + code;
        } else {
            logInfo = "auto login passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        // The common log uses failExtraObject, so it drops user_id and login_way from what the
        // events carried.
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void autoLoginPassportSuccessMonitor(long duration, long uid) {
        // The event carries the real uid, while the common log below always records user_id 0.
        reportMonitor(AUTO_LOGIN_PASSPORT_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));
        String logInfo = "auto login passport success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void bindThirdFailMonitor(int code, String msg, long uid) {
        // A null loginWay fails the isEmpty check, so these extras have user_id but no login_way
        // key.
        reportMonitor(BIND_THIRD_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, null));
        reportMonitor(BIND_THIRD_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, null));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "bind third passport fail code = " + code;
        } else {
            logInfo = "bind third passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        // As with the other passport failures, the common log omits the user id that the events
        // include.
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void bindThirdSuccessMonitor(long duration, long uid) {
        reportMonitor(BIND_THIRD_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));
        String logInfo = "bind third passport success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void unbindThirdFailMonitor(int code, String msg, long uid) {
        // Same shape as bindThirdFailMonitor: user_id, no login_way, sent to the UNBIND services.
        reportMonitor(UNBIND_THIRD_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, null));
        reportMonitor(UNBIND_THIRD_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, null));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "unbind third passport fail code = " + code;
        } else {
            logInfo = "unbind third passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void unbindThirdSuccessMonitor(long duration, long uid) {
        // The event extra holds the caller's uid; the common log below uses 0L.
        reportMonitor(UNBIND_THIRD_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));
        String logInfo = "unbind third passport success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void phoneBindVisitorFailMonitor(int code, String msg) {
        // No user id or fail path exists for this flow, so every extra here holds just error_code,
        // error_msg and device_id.
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failExtraObject(code, msg, ""));
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failExtraObject(code, msg, ""));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "phone bind visitor passport fail code = " + code;
        } else {
            logInfo = "phone bind visitor passport fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void phoneBindVisitorSuccessMonitor(long duration) {
        // Both the event and the common log use successExtraObject(0L), so user_id is 0 in each.
        reportMonitor(PHONE_BIND_VISTOR_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(0L));
        String logInfo = "phone bind visitor success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void phoneOnekeyGetMobileFailMonitor(int code, String msg) {
        // Failure fields only: error_code, error_msg and device_id, with no path and no user.
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failExtraObject(code, msg, ""));
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failExtraObject(code, msg, ""));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "phone onekey fail code = " + code;
        } else {
            logInfo = "phone onekey fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void phoneOnekeyGetMobileSuccessMonitor(long duration) {
        // Same as phoneBindVisitorSuccessMonitor: user_id is fixed at 0 in both outputs.
        reportMonitor(PHONE_ONEKEY_GET_MOBILE_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(0L));
        String logInfo = "phone onekey success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }

    public static void logoutDeviceFailMonitor(int code, String msg, long uid) {
        // user_id comes from the caller and login_way is left out, because the builder is given
        // null.
        reportMonitor(LOGOUT_DEVICE_STATUS_ALL,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, null));
        reportMonitor(LOGOUT_DEVICE_STATUS_ERROR,
                categoryObjectFail(1, code),
                null, failPermitExtraObject(code, msg, uid, null));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "logout Device fail code = " + code;
        } else {
            logInfo = "logout Device fail code = " + code + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(code, msg, ""));
    }

    public static void logoutDeviceSuccessMonitor(long duration, long uid) {
        // The event records the caller's uid and duration; the common log records user_id 0.
        reportMonitor(LOGOUT_DEVICE_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(uid));
        String logInfo = "logout Device success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0L));
    }


    //重置密码成功
    public static void forgetPasswordSuccessMonitor(long duration) {
        // The int literal 0 widens to long, so this selects successExtraObject(long) and writes
        // user_id 0 rather than omitting it.
        reportMonitor(FORGET_PASSWORD_STATUS_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(0));
        Timber.tag(LOG_TAG).d("reset password success duration = " + duration);
        sendMonitorCommonLog(successExtraObject(0));
    }

    public static void forgetPasswordFailMonitor(int errCode, String msg) {
        // The error code is reported as an int in the category and the extra; the empty failPath
        // keeps fail_path out.
        reportMonitor(FORGET_PASSWORD_STATUS_ALL,
                categoryObjectFail(1,errCode),
                null, failExtraObject(errCode,msg, ""));
        reportMonitor(FORGET_PASSWORD_STATUS_ERROR,
                categoryObjectFail(1,errCode),
                null, failExtraObject(errCode,msg, ""));

        String logInfo;
        if (TextUtils.isEmpty(msg)) {
            logInfo = "reset password fail code = " + errCode;
        } else {
            logInfo = "reset password fail code = " + errCode + ", ErrorMsg = " + msg;
        }
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(errCode,msg, ""));
    }


    public static void checkCodeSuccessMonitor(long duration) {
        // The event extra records user_id -1, while the common log below records user_id 0.
        reportMonitor(CHECK_CODE_ALL,
                categoryObject(0),
                metricObject(duration),
                successExtraObject(-1));
        String logInfo = "check code success duration = " + duration;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(successExtraObject(0));
    }

    /**
     * Unlike most failure methods, the log line below always includes msg, so a null message
     * prints as "null".
     */
    public static void checkCodeFailMonitor(int code, String msg){
        reportMonitor(CHECK_CODE_ALL,
                categoryObjectFail(1, code),
                null, failExtraObject(code,msg, ""));
        reportMonitor(CHECK_CODE_ERROR,
                categoryObjectFail(1, code),
                null, failExtraObject(code,msg, ""));
        String logInfo = "check code fail errorCode = " + code + ", errorMsg:"+msg;
        Timber.tag(LOG_TAG).d(logInfo);
        sendMonitorCommonLog(failExtraObject(code,msg, ""));

    }

    /*统一login维度
     */
    public static JSONObject categoryObject(int state) {
        // Returns a new object on each call with only the status field; every caller in this class
        // passes 0.
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    public static JSONObject categoryObjectFail(int state, int errorCode) {
        // Worked example: (1, -1002) gives {"status":1,"error_code":-1002}. Every caller passes 1,
        // so failure categories differ only by error code.
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, state);
            category.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    public static JSONObject failExtraObject(int errorCode, String errorMsg, String failPath) {
        // Returns a new object on every call and never null. The catch covers a failing device-id
        // lookup, in which case the result keeps only the fields already put, error_code and
        // possibly error_msg.
        JSONObject extra = new JSONObject();
        try {
            extra.put(ERROR_CODE, errorCode);
            // A null errorMsg goes through put(String, Object), which removes the key, so
            // error_msg is absent rather than null.
            extra.put(ERROR_MSG, errorMsg);
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());

            // Only a non-empty failPath is stored; both null and "" leave fail_path out.
            if (!TextUtils.isEmpty(failPath)) {
                extra.put(FAIL_PATH, failPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Same fields as failExtraObject, but the optional field is login_way instead of fail_path,
     * using the same non-empty rule.
     */
    public static JSONObject failPermitExtraObject(int errorCode, String errorMsg, @Nullable String loginWay) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(ERROR_CODE, errorCode);
            extra.put(ERROR_MSG, errorMsg);
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if(!TextUtils.isEmpty(loginWay)){
                extra.put(LOGIN_WAY, loginWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Adds user_id as a long between device_id and the optional login_way; callers that pass null
     * for loginWay get no login_way key.
     */
    public static JSONObject failPermitExtraObject(int errorCode, String errorMsg,long uid,@Nullable String loginWay) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(ERROR_CODE, errorCode);
            extra.put(ERROR_MSG, errorMsg);
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            extra.put("user_id",uid);
            if(!TextUtils.isEmpty(loginWay)){
                extra.put(LOGIN_WAY, loginWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }



    /**
     * Keeps the error code exactly as given. For example "1001" is stored as the string "1001"
     * here, while the category stores the parsed int 1001.
     */
    private static JSONObject failStringExtraObject(String errorCode, String errorMsg, String failPath) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(ERROR_CODE, errorCode);
            extra.put(ERROR_MSG, errorMsg);
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if (!TextUtils.isEmpty(failPath)) {
                extra.put(FAIL_PATH, failPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }


    /**
     * Always writes user_id. Callers pass 0, -1 or a real uid, and the value is stored as given.
     */
    public static JSONObject successExtraObject(long uid) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            extra.put("user_id", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Omits login_way only for null. An empty string is stored, which differs from the
     * TextUtils.isEmpty checks in the failure builders.
     */
    public static JSONObject successExtraObject(@Nullable String loginWay) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if(loginWay!=null) {
                extra.put(LOGIN_WAY, loginWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * A Long uid binds to put(String, Object), because that needs no unboxing. A null uid
     * therefore removes user_id instead of throwing, and a null type leaves out login_way.
     */
    private static JSONObject loginExtraObject(Long uid, String type) {
        JSONObject extraObj = new JSONObject();
        try {
            extraObj.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            extraObj.put("user_id", uid);
            extraObj.put(LOGIN_WAY, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraObj;
    }

    //@param time 耗时，小于0时不记录
    public static JSONObject metricObject(long time) {
        // Worked examples: -1 gives {}, 0 gives {"duration":0} and 350 gives {"duration":350}.
        JSONObject metric = new JSONObject();
        try {
            if (time >= 0) {
                metric.put(DURATION, time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metric;
    }

    public static void reportMonitor(String service, JSONObject category, JSONObject metric, JSONObject extra) {

        // A null extra makes put remove the key, so the backends receive an empty {} wrapper. The
        // category and metric pass through unwrapped, and failure callers pass a null metric.
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put(EXTRA, extra);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        //允许extra为null
        MonitorUtils.monitorEvent(service, category, metric, extraJson);
        // The same service, category, metric and wrapped extra reach MonitorUtils first and then
        // SdkMonitorManager; reordering these calls would only change delivery order.
        SdkMonitorManager.INSTANCE.monitorEvent(service, category, metric, extraJson);
    }

    /**
     * The info object is sent as given, without the extra wrapper used by reportMonitor, first to
     * MonitorManager and then to SdkMonitorManager, both under DEBUG_MONITOR_NAME.
     */
    public static void sendMonitorCommonLog(JSONObject info) {
        MonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_NAME, info);
        SdkMonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_NAME, info);
    }


}
