package com.melbevia;

/**
 * The monitor's name of a bind way: the platform of the user type, and for a phone whether it was
 * by password or by code.
 */
public class BindWayHelper {
    public static String getBindWayByUserType(int userType, boolean isPwdLogin) {
        String platform = UserTypeUtils.getPlatformNameByUserType(userType);
        return userType == 2 ? platform + (isPwdLogin ? "_password" : "_code") : platform;
    }
}
