package com.melbevia;

import android.content.Context;

/**
 * The app's own description of itself, which DelegatingAppInfoProvider hands on to the device
 * register and AppLog.
 */
public interface AppInfoSource {
    Context getContext();

    String getPackageName();

    String getAppName();

    String getVersion();

    String getAppId();

    String getChannel();

    String getSdkVersion();

    int getVersionCode();

    String getDeviceId();

    int getAid();

    int getUpdateVersionCode();

    String getManifestName();

    int getAppFlavor();
}
