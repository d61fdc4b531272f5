/*
 * Holds string keys shared across the SDK core. Several of them name shared-preference entries, so
 * changing such a value strands data saved under the old text.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

public class RocketConstants {
    public static final String SDK_VERSION = "sdk_version";
    public static final String AID = "aid";
    public static final String ADID = "adid";
    public static final String SDK_APP_ID = "sdk_app_id";

    public static final String ACCESS_TOKEN = "access_token";

    /**
     * When a value is stored under this key, SdkCoreData turns its log encrypt switch off and
     * enables the event verifier.
     */
    public static final String KEY_EVENT_SEND_HOST = "event_send_host";
    public static final String IS_PAID = "is_paid";
    public static final String ADJUST_ID = "adjust_id";

    public static final String REAL_PACKAGE_NAME = "real_package_name";

    public static final String USER_IS_LOGIN = "user_is_login";

    public static final String BAN_ODIN = "ban_odin";
    public static final String UNIQUE_ID = "unique_id";
    public static final String UNIQUE_ID_LAST = "unique_id_last";
    public static final String CHANNEL_OP = "channel_op";
    /**
     * SdkCoreData.updateLocationCustomHeaders reads the three location keys together.
     */
    public static final String LOCATION_COUNTRY = "location_country";
    public static final String LOCATION_PROVINCE = "location_province";
    public static final String LOCATION_CITY = "location_city";
    public static final String LOCATION_COUNTRY_CODE = "location_country_code";
    public static final String IS_GUEST_ENTRANCE = "is_guest_entrance";
}
