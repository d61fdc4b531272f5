package com.melbevia;

import android.accounts.Account;
import android.content.Context;

/**
 * The device register's user state: the new-user mode (kept in the device preferences) and the id
 * store. The system account it is given is not kept.
 */
public final class UserStateManager {
    private static final ResettableDeviceIdStore sStore = new ResettableDeviceIdStore();

    private UserStateManager() {
    }

    public static void setAccount(Context context, Account account) {
        // The registrar reports no account, so none is kept.
    }

    public static void setNewUserMode(Context context, boolean newUserMode) {
        context.getSharedPreferences(PrefsNames.getDevicePrefsName(), Context.MODE_PRIVATE).edit().putBoolean("new_user_mode", newUserMode).apply();
    }

    public static boolean isNewUserMode(Context context) {
        return context.getSharedPreferences(PrefsNames.getDevicePrefsName(), Context.MODE_PRIVATE).getBoolean("new_user_mode", false);
    }

    public static DeviceIdStore getStore(Context context) {
        return sStore;
    }
}
