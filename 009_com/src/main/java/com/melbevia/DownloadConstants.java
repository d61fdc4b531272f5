/*
 * Collects constants shared by the download code: handler message codes, event tags and labels,
 * keys for event extras and settings, open and button-click type codes, and intervals in
 * milliseconds. AdDownloadPresenter uses MSG_STATUS_CHANGED_FROM_DOWNLOADER, OPEN_BY_URL,
 * OPEN_BY_PACKAGE and both button click types. The other values mean only what the code reading
 * them makes of them.
 */
package com.melbevia;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadConstants {

    /**
     * AdDownloadPresenter uses this as Message.what when it posts a synthetic record, and
     * handleMsg checks it to decide whether msg.obj is a DownloadInfo to store. It must therefore
     * differ from any other what value sent to the same handler.
     */
    public static final int MSG_STATUS_CHANGED_FROM_DOWNLOADER = 3;

    /** 事件Tag **/
    public static final String EVENT_TAG_EMBEDED_AD = "embeded_ad";
    /**
     * The tags say where an event was raised; the labels below say what happened.
     */
    public static final String LANDING_H5_DOWNLOAD_AD = "landing_h5_download_ad";
    public static final String LANDING_H5_DOWNLOAD_AD_BUTTON = "landing_h5_download_ad_button";
    public static final String EVENT_TAG_DOWNLOAD_NOTIFICATION = "download_notificaion";
    public static final String EVENT_TAG_SILENT_DOWNLOAD = "silent_download";
    public static final String EVENT_TAG_OPTIMIZATION_TOOL = "download_tool";

    /**
     * 事件的label定义
     */
    public static final String EVENT_LABEL_CLICK = "click";
    /**
     * Label strings travel with each event, so the value, not the constant name, is what the
     * receiving side sees.
     */
    public static final String EVENT_LABEL_CLICK_ITEM = "click_item";
    public static final String EVENT_LABEL_CLICK_START = "click_start";
    public static final String EVENT_LABEL_CLICK_PAUSE = "click_pause";
    public static final String EVENT_LABEL_CLICK_CONTINUE = "click_continue";
    public static final String EVENT_LABEL_CLICK_INSTALL = "click_install";
    public static final String EVENT_LABEL_CLICK_OPEN = "click_open";
    public static final String EVENT_LABEL_OPEN = "open";
    public static final String EVENT_LABEL_STORAGE_DENY = "storage_deny";
    public static final String EVENT_LABEL_CLICK_OPEN_MARKET_SUCCESS = "click_open_market_success";
    public static final String EVENT_LABEL_CLICK_OPEN_MARKET_FAILED = "click_open_market_failed";
    public static final String EVENT_LABEL_DOWNLOAD_FAILED = "download_failed";
    public static final String EVENT_LABEL_DOWNLOAD_FINISH = "download_finish";
    public static final String EVENT_LABEL_INSTALL_FINISH = "install_finish";
    public static final String EVENT_LABEL_INSTALL_WINDOW_SHOW = "install_window_show";
    public static final String LABEL_DOWNLOAD_START = "download_start";
    public static final String LABEL_CLICK_START_DETAIL = "click_start_detail";
    public static final String EVENT_LABEL_FILE_STATUS = "file_status";
    public static final String EVENT_LABEL_SILENT_DOWNLOAD_START = "silent_download_start";
    public static final String EVENT_LABEL_DELAY_DOWNLOAD_START = "delay_download_start";
    public static final String PACKAGE_NAME_ERROR = "package_name_error";
    public static final String EVENT_LABEL_OPTIMIZATION_CLEAN = "cleanup";
    public static final String EVENT_LABEL_DEEP_LINK_CLICK = "deeplink_url_true";
    public static final String EVENT_LABEL_INSTALLED_PACKAGENAME_MATCH_FAIL ="deeplink_installed_package_name_match_fail";
    /** ---------------事件 label 定义 结束------------------ **/

    public static final String EVENT_EXT_VALUE = "ext_value";
    public static final String EVENT_SCENE = "scene";

    /**
     * 事件的扩展值定义
     */
    // 开始下载状态
    public static final int STATUS_START_DOWNLOAD = 1;
    // 下载完成状态
    public static final int STATUS_DOWNLOAD_FINISH = 2;

    /**
     * 事件来源
     */
    public static final int EVENT_SOURCE_USER = 1;
    /**
     * Distinguishes events caused by a user from those raised inside the SDK.
     */
    public static final int EVENT_SOURCE_SDK_INSIDE = 2;

    /**
     * open app event tag
     **/
    public static final int OPEN_FAILED = 0;
    /**
     * AdDownloadPresenter records OPEN_BY_URL on the open path and for webview clicks, and
     * OPEN_BY_PACKAGE when a download is requested with no existing record.
     */
    public static final int OPEN_BY_URL = 1;
    public static final int OPEN_BY_PACKAGE = 2;
    public static final int OPEN_MARKET_SUCCESS = 3;
    public static final int OPEN_MARKET_FAILED = 4;

    /** ---------------事件 extra value 定义 结束------------------ **/

    /**
     * event extra key
     **/
    public static final String KEY_EXTRA = "extra";
    /**
     * Same string as EVENT_EXT_VALUE, so both constants name a single key.
     */
    public static final String KEY_EXTRA_VALUE = "ext_value";
    public static final String KEY_POSITION = "position";
    public static final String KEY_LOG_EXTRA = "log_extra";
    public static final String KEY_IS_ENABLE_BACKDIALOG = "is_enable_backdialog";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_FORCE_UPDATE = "force_update";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_CUR_BYTES = "cur_bytes";
    public static final String KEY_TOTAL_BYTES = "total_bytes";
    public static final String KEY_CHUNK_COUNT = "chunk_count";
    public static final String KEY_NETWORK_QUALITY = "network_quality";
    public static final String KEY_DOWNLOAD_TIME = "download_time";
    public static final String KEY_BEFORE_CLEAN_UP = "room_before_clean_up";
    public static final String KEY_ROOM_TO_CLEAN_UP = "room_to_clean_up";
    /** ---------------事件 extra key 定义 结束------------------ **/

    public static final int IS_USING_OLD = 0;
    /**
     * The three possible values, 0 to 2, stored under KEY_IS_USING_NEW.
     */
    public static final int IS_USING_NEW = 1;
    public static final int IS_USING_ERROR = 2;

    public static final String KEY_IS_USING_NEW = "is_using_new";
    public static final String KEY_IS_OLD_COLLECT = "is_old_collect";

    public static final int MIN_CHUNK_COUNT = 1;

    /**
     * Source retention means the compiler drops the annotation, so it has no effect at run time;
     * it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadFlag{}
    /**
     * Message code 1, kept apart from 3, 200 and 201 so a handler can tell them apart by what.
     */
    public static final int MSG_STATUS_CHECK_INSTALL_BACKGROUD = 1;

    public static final String KEY_EXTRA_CHECK_CLICK_INSTALL_TAG = "key_extra_check_install_tag";
    public static final String KEY_EXTRA_CHECK_CLICK_INSTALL_LABEL = "key_extra_check_install_label";

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    public static final long DOWNLOAD_OPTIMIZATION_SPACE_INTERNAL = 10 * 60 * 1000L;
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604800000 ms, which is seven days. The L suffix makes the product
     * a long, although it would also fit in an int; the next constant has the same value.
     */
    public static final long DOWNLOAD_FILE_EXPIRE_INTERVAL  = 7 * 24 * 60 * 60 * 1000L;
    public static final long DOWNLOAD_COMPLETE_FILE_EXPIRE_INTERVAL = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Matches the text of the POSIX ENOSPC error, so it can be compared with exception messages.
     */
    public static final String ERROR_MSG_NO_SPACE_LEFT = "ENOSPC (No space left on device)";

    public static final String KEY_DOWNLOAD_FAIL_SECURITY = "fail_security";

    public static final int DOWNLOAD_FAIL_INVALIDATE_PACKAGE_NO_MATCH = 1;
    public static final String KEY_IS_ENABLE_START_INSTALL_AGAIN = "is_enable_start_install_again";
    public static final String KEY_START_INSTALL_INTERVAL = "start_install_interval";
    /**
     * 5 * 60 * 1000 is computed in int arithmetic as 300000 and then widened to long, which is
     * safe at this size.
     */
    public static final long DEFAULT_INSTALL_INTERVAL = 5 * 60 * 1000; //安装提醒时间间隔默认5分钟
    public static final String KEY_NEXT_INSTALL_MIN_INTERVAL = "next_install_min_interval";
    /**
     * 10 * 1000 = 10000 ms.
     */
    public static final long DEFAULT_NEXT_INSTALL_MIN_INTERVAL = 10 * 1000; //下一次提醒最小的时间间隔默认10秒
    /**
     * 60 * 60 * 1000 = 3600000 ms, which is one hour.
     */
    public static final long OPEN_APP_DIALOG_EXPIRED_TIME = 60 * 60 * 1000L; //打开其他应用 一小时超时时间
    public static final String EVENT_LABEL_DELAY_INSTALL = "delay_install";
    /**
     * Codes 200 and 201 sit well above the small status codes, so they cannot clash with them.
     */
    public static final int MSG_START_INSTALL = 200;
    public static final int MSG_START_AUTO_BIND = 201;
    public static final long AUTO_BIND_DELAY_TIME = 500; //500毫秒进行一次autobind操作

    /**
     * Standard MIME type for Android package archives. The next constant is the name of the HTTP
     * header rather than a value for it.
     */
    public static final String MIME_APK = "application/vnd.android.package-archive";
    public static final String USER_AGENT = "User-Agent";
    public static final String KEY_OPEN_URL = "open_url";

    public static final String SP_NAME_MISC_CONFIG = "misc_config";
    /**
     * URI scheme used for app-market links.
     */
    public static final String APP_MARKET_SCHEME = "market";

    /**
     * 120000 ms is two minutes. MAX_IDLE_HANDLE_LIVE_TIME, 600000 ms, is ten minutes, the same
     * span as DOWNLOAD_OPTIMIZATION_SPACE_INTERNAL.
     */
    public static final long CLEAR_HANDLER_POOL_INTERVAL = 120000;
    public static final long MAX_IDLE_HANDLE_LIVE_TIME = 600000;
    //点击类型
    public static final int BUTTON_CLICK_NORMAL_TYPE = 0;
    /**
     * Defined as the normal type plus one, so 1. AdDownloadPresenter opens the item for this value
     * and treats 0, or any other value, as a normal download.
     */
    public static final int BUTTON_CLICK_OPEN_WEBVIEW_TYPE = BUTTON_CLICK_NORMAL_TYPE + 1;

    /**
     * Keys only; the limits and counts they refer to are stored and read elsewhere.
     */
    public static final String KEY_MIN_RESUME_FAILED_INTERVAL_TIME = "min_resume_failed_interval_time";
    public static final String KEY_MIN_RESUME_UNINSTALL_INTERVAL_TIME = "min_resume_uninstall_interval_time";
    public static final String KEY_MAX_RESUME_FAILED_NOTIFICATION_SHOW_COUNT = "max_resume_failed_notification_show_count";
    public static final String KEY_MAX_RESUME_UNINSTALL_NOTIFICATION_SHOW_COUNT = "max_resume_uninstall_notification_show_count";

    public static final String KEY_DOWNLOAD_NOTIFICATION_CONFIG = "download_notification_config";
    public static final String KEY_DOWNLOAD_CHUNK_CONFIG = "download_chunk_config";
    public static final String KEY_DOWNLOAD_LIB_SWITCH = "download_lib_switch";
    public static final String KEY_DOWNLOAD_COMPLETED_EVENT_TAG = "download_completed_event_tag";
    public static final String KEY_IS_OPEN_EXP = "is_open_exp";
    public static final String KEY_EXCEPTION_MSG_LENGTH = "exception_msg_length";
    public static final String KEY_FORBID_INVALIDATE_FILE_INSTALL = "forbid_invalidte_download_file_install";
    public static final String KEY_NEED_RETRY_DELAY = "need_retry_delay";

    public static final String KEY_NEED_BACKUP = "need_backup";
    public static final String KEY_NEED_REUSE_CONNECTION = "need_reuse_connection";
    public static final String KEY_NEED_REUSE_RUNNABLE = "need_reuse_runnable";

    //分片
    public static final String KEY_DOWNLOAD_CHUNK_1 ="download_chunk_1";
    /**
     * Four chunk setting keys, numbered 1 to 4, following KEY_DOWNLOAD_CHUNK_1 above.
     */
    public static final String KEY_DOWNLOAD_CHUNK_2 = "download_chunk_2";
    public static final String KEY_DOWNLOAD_CHUNK_3 = "download_chunk_3";
    public static final String KEY_DOWNLOAD_CHUNK_4 = "download_chunk_4";

    //exp
    public static final String KEY_NETWORK_QUALITY_OPERATION = "network_quality_operation";
    public static final String KEY_NETWORK_QUALITY_OPERAND  = "network_quality_operand";

    //Hook相关
    public static final String KEY_EXEC_CLEAR_SPACE_SWITCH = "exec_clear_space_switch";
    /**
     * The hook keys are plain strings here; which switches or arguments they select is decided by
     * the code reading them.
     */
    public static final String KEY_CHECK_HIJACK = "check_hijack";
    public static final String KEY_HOOK = "hook";
    public static final String KEY_VIVO_ARG = "hook_vivo_arg";
    public static final String KEY_OPPO_ARG1 = "hook_oppo_arg1";
    public static final String KEY_OPPO_ARG2 = "hook_oppo_arg2";
    public static final String KEY_OPPO_ARG3 = "hook_oppo_arg3";
    public static final String KEY_OPPO_ARG4 = "hook_oppo_arg4";
    public static final String KEY_HUAWEI_ARG1 = "hook_huawei_arg1";
    public static final String KEY_HUAWEI_ARG2 = "hook_huawei_arg2";
}
