package com.melbevia;

import android.content.Context;

/**
 * Where the device register keeps the ids it has handed out.
 */
public interface DeviceIdStore {
    String getDeviceId(Context context);

    String getInstallId(Context context);
}
