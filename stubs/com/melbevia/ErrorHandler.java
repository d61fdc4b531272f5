// Stand-in for the monitor library's ensure handler (010 Assertions): each failed check is logged
// with its message and extra fields. Every check answers its own argument's test: ensureTrue and
// ensureFalse return the condition itself (so ensureFalse answers true when it was violated),
// ensureNotEmpty/ensureNotNull whether the value is there.
package com.melbevia;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

public class ErrorHandler {
    private static final String TAG = "Ensure";

    private static boolean report(boolean held, String kind, String message, Map<String, String> extendMap, Throwable e) {
        if (!held) {
            Log.w(TAG, kind + (message == null ? "" : ": " + message) + (extendMap == null ? "" : " " + extendMap), e);
        }
        return held;
    }

    public boolean ensureTrue(boolean var) {
        return ensureTrue(var, null, null);
    }

    public boolean ensureTrue(boolean var, String message) {
        return ensureTrue(var, message, null);
    }

    public boolean ensureTrue(boolean var, String message, Map<String, String> extendMap) {
        return report(var, Assertions.ENSURE_TRUE, message, extendMap, null);
    }

    public boolean ensureFalse(boolean var) {
        return ensureFalse(var, null, null);
    }

    public boolean ensureFalse(boolean var, String message) {
        return ensureFalse(var, message, null);
    }

    public boolean ensureFalse(boolean var, String message, Map<String, String> extendMap) {
        return !report(!var, Assertions.ENSURE_FALSE, message, extendMap, null);
    }

    public void ensureNotReachHere() {
        ensureNotReachHere(null, null, null);
    }

    public void ensureNotReachHere(String message) {
        ensureNotReachHere(null, message, null);
    }

    public void ensureNotReachHere(String message, Map<String, String> extendMap) {
        ensureNotReachHere(null, message, extendMap);
    }

    public void ensureNotReachHere(Throwable e) {
        ensureNotReachHere(e, null, null);
    }

    public void ensureNotReachHere(Throwable e, String message) {
        ensureNotReachHere(e, message, null);
    }

    public void ensureNotReachHere(Throwable e, String message, Map<String, String> extendMap) {
        report(false, Assertions.ENSURE_NOT_REACH_HERE, message, extendMap, e);
    }

    public boolean ensureNotEmpty(Collection<?> var) {
        return report(var != null && !var.isEmpty(), Assertions.ENSURE_NOT_EMPTY, null, null, null);
    }

    public boolean ensureNotNull(Object var) {
        return ensureNotNull(var, null);
    }

    public boolean ensureNotNull(Object var, String message) {
        return report(var != null, Assertions.ENSURE_NOT_NULL, message, null, null);
    }
}
