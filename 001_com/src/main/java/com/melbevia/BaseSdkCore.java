/*
 * Base class for SDK modules. sendLog adds an mgame_ prefix to event names before handing them to
 * EventLogger, and init passes the application context to AppServiceManager.
 */
package com.melbevia;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class BaseSdkCore {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected void sendLog(String tag, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{tag, params}, this, changeQuickRedirect, false, 5009).isSupported) {
            return;
        }
        // A tag that already has the prefix is left alone, so login becomes mgame_login and
        // mgame_login is not doubled; null or empty tags pass through unchanged.
        if (!TextUtils.isEmpty(tag) && !tag.startsWith("mgame_")) {
            tag = "mgame_" + tag;
        }
        EventLogger.sendEvent(tag, params);
    }

    protected void init(Context context, SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 5010).isSupported) {
            return;
        }
        if (null == context) {
            return;
        }
        AppServiceManager.init(context.getApplicationContext());
    }
}
