/*
 * Static logging helpers that write through Timber under a default tag and can forward text to
 * AuthorizeLauncher. init stores the context that reportToHost later uses, so it must run before
 * d(Bundle) or onError; until then the forward is skipped. d(Bundle) and onError both forward
 * their text and also log it under a second tag.
 */
package com.melbevia;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import timber.log.Timber;

public class AuthLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "account-platform";

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void d(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4998).isSupported) {
            return;
        }
        d(null, message);
    }

    public static void d(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 4999).isSupported) {
            return;
        }
        // A null tag falls back to the class default tag; the one-argument overloads pass null to
        // reach this branch.
        Timber.tag(tag != null ? tag : TAG).d(message);
    }

    public static void e(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5000).isSupported) {
            return;
        }
        e(null, message);
    }

    public static void e(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 5001).isSupported) {
            return;
        }
        Timber.tag(tag != null ? tag : TAG).e(message);
    }

    public static void openAuthorize(Context activity, String message) {
        if (PatchProxy.proxy(new Object[]{activity, message}, null, changeQuickRedirect, true, 5002).isSupported) {
            return;
        }
        // A null context or empty text launches nothing, which is also what happens before init.
        if (activity != null && !TextUtils.isEmpty(message)) {
            AuthorizeLauncher.launch(activity, message);
        }
    }

    private static void reportToHost(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5003).isSupported) {
            return;
        }
        openAuthorize(appContext, message);
    }

    private static void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5004).isSupported) {
            return;
        }
        Timber.tag("AuthorizeFramework").d(message);
    }

    public static void d(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 5005).isSupported) {
            return;
        }
        // Each key becomes key=value followed by a comma, in key-set iteration order, so a=1 and
        // b=2 yield a=1,b=2, with a trailing comma. An empty bundle gives an empty string, which
        // openAuthorize then ignores.
        Iterator iterator = bundle.keySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            stringBuilder.append(key + "=" + bundle.get(key) + ",");
        }

        reportToHost(stringBuilder.toString());
        log(stringBuilder.toString());
    }

    public static void onError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5006).isSupported) {
            return;
        }
        // The forwarded text carries an error prefix, so timeout is sent as error timeout, while
        // the log line keeps the bare message.
        reportToHost("error " + message);
        log(message);
    }
}
