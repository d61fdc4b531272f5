package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The device id store in the device preferences, whose device and install ids can be cleared. The
 * registrar in use, if any, then registers anew and hands out new ids.
 */
public class ResettableDeviceIdStore implements DeviceIdStore {

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefsNames.getDevicePrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * Clears the device id and install id. A non-empty reason is kept under "clear_reason".
     */
    public void clear(Context context, String reason) {
        SharedPreferences.Editor editor = prefs(context).edit().remove("device_id").remove("install_id");
        if (!TextUtils.isEmpty(reason)) {
            editor.putString("clear_reason", reason);
        }
        editor.commit();
        DeviceRegistrar registrar = AppConfig.getRegistrar();
        if (registrar != null) {
            registrar.resetIds();
        }
    }
}
