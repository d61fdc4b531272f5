// Stand-in for the maker's AppLog library: builds the TeaConfig that TeaAgent.init takes.
package com.ss.android.common.applog;

import android.content.Context;

import com.melbevia.AppInfoProvider;

public class TeaConfigBuilder {
    private final TeaConfig config;

    private TeaConfigBuilder(TeaConfig config) {
        this.config = config;
    }

    public static TeaConfigBuilder create(Context context, boolean autoActive, UrlConfig urlConfig, AppInfoProvider appInfoProvider) {
        return new TeaConfigBuilder(new TeaConfig(context, autoActive, appInfoProvider));
    }

    public TeaConfigBuilder setEncryptConfig(AppLog.ILogEncryptConfig encryptConfig) {
        return this;
    }

    public TeaConfigBuilder setReleaseBuild(String releaseBuild) {
        return this;
    }

    public TeaConfigBuilder setReportCrash(boolean reportCrash) {
        return this;
    }

    public TeaConfigBuilder setAnonymous(boolean anonymous) {
        config.anonymous = anonymous;
        return this;
    }

    public TeaConfig build() {
        return config;
    }
}
