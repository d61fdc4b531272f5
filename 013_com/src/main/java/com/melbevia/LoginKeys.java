/*
 * Holds string keys for login data. The nested PlatformConfig has mutable static fields for a
 * platform sort list, per-platform ids and platform keys and secrets, and each stays null until it
 * is assigned.
 */
package com.melbevia;

import java.util.List;

public interface LoginKeys {
    String TOKEN = "token";
    String IS_PWD_LOGIN = "is_pwd_login";
    String PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter";
    String PROTOCOL_INFO = "protocol_info";

    class PlatformConfig {
        public static List<String> sort;

        public static String facebookPlatFormId;
        public static String googlePlatFormId;

        public static String twitterPlatFormId;

        public static String kakaoTalkPlatFormId;
        public static String vkPlatFormId;
        public static String linePlatFormId;

        public static String sTwitterKey;
        public static String sTwitterSecret;
        public static String sGoogleAppId;
        public static String sLineChannelId;
    }
}
