package com.melbevia;

/**
 * Source of app and device identity values that callers read as needed.
 */
public interface AppInfoProvider {

    String getAppId();

    String getDeviceId();

    int getUpdateVersion();
}
