/*
 * Declares what a host supplies to the settings code: a context, a request service provider, a
 * preference provider, an executor, an update interval and a build timestamp.
 */
package com.melbevia;

import android.content.Context;

import java.util.concurrent.Executor;

public interface HostEnvironment {

    Context getContext();

    RequestServiceProvider getAppConfig();

    PreferenceProvider getSettingsProvider();

    Executor getExecutor();

    long getUpdateIntervalMillis();

    long getBuildTimestamp();
}
