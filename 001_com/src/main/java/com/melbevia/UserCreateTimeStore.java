/*
 * Holds one user creation time string in a static field shared across the process; it starts as an
 * empty string, and each set call replaces it, including with null.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;

public class UserCreateTimeStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String userCreateTime = "";

    public static String getUserCreateTime() {
        return userCreateTime;
    }

    public static void setUserCreateTime(String userCreateTime) {
        UserCreateTimeStore.userCreateTime = userCreateTime;
    }
}
