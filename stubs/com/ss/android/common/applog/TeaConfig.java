// Stand-in for the maker's AppLog library: the settings TeaAgent.init starts AppLog with.
package com.ss.android.common.applog;

import android.content.Context;

import com.melbevia.AppInfoProvider;

public class TeaConfig {
    final Context context;
    final boolean autoActive;
    final AppInfoProvider appInfoProvider;
    boolean anonymous;

    TeaConfig(Context context, boolean autoActive, AppInfoProvider appInfoProvider) {
        this.context = context;
        this.autoActive = autoActive;
        this.appInfoProvider = appInfoProvider;
    }
}
