/*
 * Static facade over one shared ErrorHandler. Every ensure method passes its arguments unchanged
 * to the handler in the private static field, and the boolean overloads return the handler's
 * result. The handler is created once when the class loads and is not reassigned here, so
 * getHandler and all the static calls reach the same instance.
 */
package com.melbevia;

import java.util.Collection;
import java.util.Map;

public class Assertions {

    /**
     * Public names, one for each kind of check below; this class never reads them itself.
     */
    public static final String ENSURE_TRUE = "EnsureTrue";
    public static final String ENSURE_FALSE = "EnsureFalse";
    public static final String ENSURE_NOT_REACH_HERE = "EnsureNotReachHere";
    public static final String ENSURE_NOT_EMPTY = "EnsureNotEmpty";
    public static final String ENSURE_NOT_NULL = "EnsureNotNull";
    private static ErrorHandler handler = new ErrorHandler();

    public static ErrorHandler getHandler() {
        return handler;
    }

    /**
     * Because the handler's boolean is returned, a check can sit directly in an if condition and
     * its outcome still drives the caller's branch.
     */
    public static boolean ensureTrue(boolean var) {
        return handler.ensureTrue(var);
    }

    public static boolean ensureTrue(boolean var, String message) {
        return handler.ensureTrue(var, message);
    }

    public static boolean ensureTrue(boolean var, String message, Map<String, String> extendMap) {
        return handler.ensureTrue(var, message, extendMap);
    }

    public static boolean ensureFalse(boolean var) {
        return handler.ensureFalse(var);
    }

    public static boolean ensureFalse(boolean var, String message) {
        return handler.ensureFalse(var, message);
    }

    public static boolean ensureFalse(boolean var, String message, Map<String, String> extendMap) {
        return handler.ensureFalse(var, message, extendMap);
    }

    public static void ensureNotReachHere() {
        handler.ensureNotReachHere();
    }

    public static void ensureNotReachHere(String message) {
        handler.ensureNotReachHere(message);
    }

    public static void ensureNotReachHere(String message, Map<String, String> extendMap) {
        handler.ensureNotReachHere(message, extendMap);
    }

    /**
     * The Throwable overloads hand the caught exception to the handler together with the optional
     * message and extra key-value map.
     */
    public static void ensureNotReachHere(Throwable e) {
        handler.ensureNotReachHere(e);
    }

    public static void ensureNotReachHere(Throwable e, String message) {
        handler.ensureNotReachHere(e, message);
    }

    public static void ensureNotReachHere(Throwable e, String message, Map<String, String> extendMap) {
        handler.ensureNotReachHere(e, message, extendMap);
    }

    public static boolean ensureNotEmpty(Collection var) {
        return handler.ensureNotEmpty(var);
    }

    public static boolean ensureNotNull(Object var) {
        return handler.ensureNotNull(var);
    }

    public static boolean ensureNotNull(Object var, String message) {
        return handler.ensureNotNull(var, message);
    }

}
