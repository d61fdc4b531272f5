// Stand-in for the maker's AppLog library: the settings TeaAgent.init starts AppLog with.
package com.ss.android.common.applog;

import android.content.Context;

import com.melbevia.AppInfoProvider;

public class TeaConfig {
    final Context context;
    final boolean autoActive;
    final UrlConfig urlConfig;
    final AppInfoProvider appInfoProvider;
    AppLog.ILogEncryptConfig encryptConfig;
    String releaseBuild;
    boolean reportCrash;
    boolean anonymous;

    TeaConfig(Context context, boolean autoActive, UrlConfig urlConfig, AppInfoProvider appInfoProvider) {
        this.context = context;
        this.autoActive = autoActive;
        this.urlConfig = urlConfig;
        this.appInfoProvider = appInfoProvider;
    }

    public Context getContext() {
        return context;
    }

    public AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public AppLog.ILogEncryptConfig getEncryptConfig() {
        return encryptConfig;
    }

    public String getReleaseBuild() {
        return releaseBuild;
    }

    public boolean isReportCrash() {
        return reportCrash;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
