// Stand-in for the Huawei HMS agent SDK: keeps the activity that the store's screens start from.
package com.huawei.android.hms.agent.common;

import android.app.Activity;

public enum ActivityMgr {
    INST;

    private Activity curActivity;

    private void setCurActivity(Activity activity) {
        curActivity = activity;
    }
}
