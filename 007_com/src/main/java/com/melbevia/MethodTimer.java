/*
 * Hands method durations to one static Listener: reportMethodDuration passes the method's name and
 * the duration on unchanged, and drops the report when no listener is set.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MethodTimer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Listener {
        void onMethodDuration(String methodName, long duration);
    }

    private static Listener listener;

    public static void setListener(Listener listener) {
        MethodTimer.listener = listener;
    }

    public static Listener getListener() {
        return listener;
    }

    public static void reportMethodDuration(MethodInfo methodInfo, long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methodInfo, duration}, null, changeQuickRedirect, true, 42);
        if (proxy.isSupported) {
            return;
        }

        // setListener replaces any earlier listener, and passing null turns reporting off.
        if (listener != null) {
            listener.onMethodDuration(methodInfo.getName(), duration);
        }
    }
}
