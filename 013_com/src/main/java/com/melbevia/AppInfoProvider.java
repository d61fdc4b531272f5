/*
 * Supplies app and device identity to callers. Implementers fill in the abstract getters, and the
 * default methods build the rest from them: getAppId turns getAid into text, getPackageName reads
 * the Context, and several aliases forward to getAppName, getChannel, getVersionCode or
 * getVersion.
 */
package com.melbevia;

import android.content.Context;

public interface AppInfoProvider {

    Context getContext();

    String getAppName();

    String getVersion();

    String getChannel();

    int getVersionCode();

    String getDeviceId();

    int getUpdateVersionCode();

    int getAid();

    String getAbClient();

    String getAbVersion();

    String getAbFeature();

    default String getAppId() {
        // For example, an aid of 1233 yields the string "1233".
        return String.valueOf(getAid());
    }

    default String getPackageName() {
        Context context = getContext();
        // Returns null rather than throwing when no Context is supplied.
        return context != null ? context.getPackageName() : null;
    }

    default String getAppLabel() {
        return getAppName();
    }

    default String getChannelName() {
        return getChannel();
    }

    default int getPackageVersionCode() {
        return getVersionCode();
    }

    default String getPackageVersionName() {
        return getVersion();
    }

    /**
     * The remaining defaults return null or zero until an implementer overrides them.
     */
    default String getSdkVersion() {
        return null;
    }

    default long getFirstInstallTime() {
        return 0L;
    }

    default String getManifestName() {
        return null;
    }

    default int getAppFlavor() {
        return 0;
    }

    default String getAbGroup() {
        return null;
    }

    default long getAbVersionCode() {
        return 0L;
    }

    default String getAbExperiment() {
        return null;
    }

    default String getAbSettings() {
        return null;
    }
}
