/*
 * Base for SDK modules: sendLog passes events to AppLogNewUtils.onEventV3 with names forced to
 * start with "mgame_", and init hands the application context to AppServiceManager.
 */
package com.melbevia;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class BaseSdkModule {

    protected void sendLog(String eventName, JSONObject params) {
        // Example: "login" becomes "mgame_login", and "mgame_login" stays the same; an empty or
        // null name is passed through unchanged.
        if (!TextUtils.isEmpty(eventName) && !eventName.startsWith("mgame_")) {
            eventName = "mgame_" + eventName;
        }
        AppLogNewUtils.onEventV3(eventName, params);
    }

    protected void init(Context context, SdkConfig sdkConfig) {
        if (null == context) {
            return;
        }
        AppServiceManager.init(context.getApplicationContext());
    }
}
