package com.melbevia;

/**
 * The server's user type of each sign-in platform: 1 guest, 2 mobile, 3 toutiao, 4 aweme; another
 * platform's type is its platform id.
 */
public class UserTypeUtils {
    private static final String[] NAMES = {"", "guest", "mobile", "toutiao", "aweme"};

    public static int getUserType(PlatformInfo platformInfo) {
        String name = platformInfo.getPlatformName();
        if (name != null) {
            name = name.replace("_v2", "");
            for (int type = 1; type < NAMES.length; type++) {
                if (NAMES[type].equals(name)) {
                    return type;
                }
            }
        }
        return platformInfo.getPlatformId();
    }

    public static String getPlatformNameByUserType(int userType) {
        return userType > 0 && userType < NAMES.length ? NAMES[userType] : "";
    }
}
