/*
 * Groups the shared constants of the crash-reporting code into nested holder classes: delimiters
 * for joining fields, stage keys naming steps of the crash, logging and upload flow, numeric error
 * and result codes, event field keys, the collection endpoint and the platform name. Nothing here
 * has behaviour, and each value is reached through its nested class name.
 */
package com.melbevia;

public class CrashConstants {

    /**
     * Separators for building or splitting flat strings; DELIMITER is a three-character token,
     * while TAB and COLON are single characters.
     */
    public static final class Delimiters {
        public static final String DELIMITER = "#_#";
        public static final String TAB = "\t";
        public static final String COLON = ":";
    }

    public static final class LogStageKeys {
        // crash主流程
        public static String CRASH_ORIGIN = "crash_origin";
        public static String CRASH_START = "crash_start";
        public static String CRASH_MID = "crash_mid";
        public static String CRASH_END = "crash_end";

        public static String LOG_START = "log_start";
        /**
         * A prefix rather than a complete key: appending a step number, for example 3, yields
         * "log_step_3".
         */
        public static String LOG_STEP_PREFIX = "log_step_";   // step of logging
        public static String LOG_ERR = "log_err";
        public static String LOG_END = "log_end";

        // 上传日志
        public static String UPLOAD_START = "upload_start";
        public static String UPLOAD_END = "upload_end";

        /**
         * Keys for the mark, collect and upload stages of the alog flow.
         */
        public static String MARK_ALOG = "mark_alog";
        public static String COLLECT_ALOG = "collect_alog";
        public static String UPLOAD_ALOG = "upload_alog";
    }

    /**
     * The error codes run consecutively from 401 to 408; BLOCK, ALL and NONE are the named ones in
     * that range, at 402, 407 and 408.
     */
    public static final class ErrorCodes {
        public static final int CODE_401 = 401;
        public static final int BLOCK = 402;
        public static final int CODE_403 = 403;
        public static final int CODE_404 = 404;
        public static final int CODE_405 = 405;
        public static final int CODE_406 = 406;
        public static final int ALL = 407;
        public static final int NONE = 408;
    }

    public static final class ResultCodes {
        /**
         * SUCCESS is 0 and every other result code here is nonzero, so comparing against 0
         * separates success from all other outcomes.
         */
        public static final int SUCCESS = 0;

        public static final int CODE_100 = 100;
        public static final int CODE_101 = 101;
        public static final int CODE_102 = 102;
        public static final int CODE_103 = 103;
        public static final int CODE_300 = 300;
        public static final int CODE_301 = 301;

        public static final int CODE_200 = 200;
        public static final int CODE_201 = 201;
        /**
         * Holds the same value, 201, as CODE_201, so a received 201 matches both names.
         */
        public static final int CODE_201_ALT = 201;
        public static final int CODE_202 = 202;
        public static final int CODE_203 = 203;
        public static final int CODE_204 = 204;
        public static final int CODE_205 = 205;
        public static final int CODE_206 = 206;
        public static final int CODE_207 = 207;
        public static final int CODE_208 = 208;
        public static final int CODE_209 = 209;
        public static final int CODE_210 = 210;
        public static final int CODE_211 = 211;
    }

    /**
     * Field names under which a crash event record stores its type, time, error details, state, id
     * and summary.
     */
    public static final class EventKeys {
        public static final String EVENT_TYPE = "event_type";
        public static final String CRASH_TYPE = "crash_type";
        public static final String EVENT = "event";
        public static final String EVENT_TIME = "event_time";
        public static final String ERROR_INFO = "error_info";
        public static final String STATE = "state";
        public static final String UUID = "uuid";
        public static final String CRASH_SUMMARY = "crash_summary";
    }

    public static final class CollectUrl {
        public static final String COLLECT_URL = "https://log.collector.example/monitor/collect/c/crash_client_event";
    }

    public static final String PLATFORM_ANDROID = "Android";
}
