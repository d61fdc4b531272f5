package com.melbevia;

import android.accounts.Account;
import android.content.Context;

/**
 * The device register's user state: the system account it was given, the new-user mode (kept in
 * the device preferences) and the id store.
 */
public final class UserStateManager {
    private static volatile Account sAccount;
    private static final ResettableDeviceIdStore sStore = new ResettableDeviceIdStore();

    private UserStateManager() {
    }

    public static void setAccount(Context context, Account account) {
        sAccount = account;
    }

    public static Account getAccount() {
        return sAccount;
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
