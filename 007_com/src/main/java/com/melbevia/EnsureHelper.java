/*
 * Static front for an IEnsure handler installed with setHandler. Every method first lets
 * PatchProxy supply a result; otherwise, with no handler set, the boolean methods return false and
 * the void ones just return, and with a handler the call is forwarded. The ensureTrue and
 * ensureFalse variants then return the condition they were given, while ensureNotEmpty and
 * ensureNotNull return true once the handler has run. Boolean arguments are boxed as a Byte of 1
 * or 0 in the proxy argument array.
 */
package com.melbevia;

import com.bytedance.services.apm.api.IEnsure;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Map;

public class EnsureHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private EnsureHelper() {

    }

    /**
     * Shared by every method; while null, all checks report false or return without doing
     * anything.
     */
    private static IEnsure handler;

    public static void setHandler(IEnsure h) {
        handler = h;
    }

    public static IEnsure getHandler() {
        return handler;
    }


    public static boolean ensureTrue(boolean condition) {
        // Example: condition true becomes Byte 1 in the argument array, false becomes Byte 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3867);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Before setHandler runs, ensureTrue(true) returns false, so the result only mirrors
        // condition once a handler is set.
        if (handler == null) {
            return false;
        }
        handler.ensureTrue(condition);
        // Returns the given condition whatever the handler did with it.
        return condition;
    }

    public static boolean ensureFalse(boolean condition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3868);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // As with ensureTrue, no handler means false; with one, ensureFalse(true) returns true.
        if (handler == null) {
            return false;
        }
        handler.ensureFalse(condition);
        return condition;
    }

    /**
     * Overloads with a message or extra data differ only in what reaches the handler; the return
     * rule is the same.
     */
    public static boolean ensureTrue(boolean condition, String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), msg}, null, changeQuickRedirect, true, 3869);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureTrue(condition, msg);
        return condition;
    }

    /**
     * Example: ensureTrue(false, msg, data) with a handler set forwards all three values and
     * returns false.
     */
    public static boolean ensureTrue(boolean condition, String message, Map<String, String> extdata) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), message, extdata}, null, changeQuickRedirect, true, 3870);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureTrue(condition, message, extdata);
        return condition;
    }

    public static boolean ensureFalse(boolean condition, String msg) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), msg}, null, changeQuickRedirect, true, 3871);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureFalse(condition, msg);
        return condition;
    }

    public static boolean ensureFalse(boolean condition, String message, Map<String, String> extdata) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0), message, extdata}, null, changeQuickRedirect, true, 3872);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureFalse(condition, message, extdata);
        return condition;
    }

    /**
     * The ensureNotReachHere overloads return nothing, so callers get no sign of whether a handler
     * received the call.
     */
    public static void ensureNotReachHere() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3873);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.ensureNotReachHere();
    }

    public static void ensureNotReachHere(String msg) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 3874);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.ensureNotReachHere(msg);
    }

    public static void ensureNotReachHere(Throwable e) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 3875);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.ensureNotReachHere(e);
    }

    /**
     * Forwards type, throwable and id to the handler's reportLogException when one is set.
     */
    public static void reportLogException(int type, Throwable e, String id, boolean needStackTrace) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, e, id, new Byte(needStackTrace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3876);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.reportLogException(type, e, id);
    }


    public static void ensureNotReachHere(Throwable e, String msg) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e, msg}, null, changeQuickRedirect, true, 3877);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.ensureNotReachHere(e, msg);
    }

    public static void ensureNotReachHere(String msg, Map<String, String> extrData) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, extrData}, null, changeQuickRedirect, true, 3878);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.ensureNotReachHere(msg, extrData);
    }

    public static void ensureNotReachHere(Throwable e, String msg, Map<String, String> extrData) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e, msg, extrData}, null, changeQuickRedirect, true, 3879);
        if (proxy.isSupported) {
            return;
        }

        if (handler == null) {
            return;
        }
        handler.ensureNotReachHere(e, msg, extrData);
    }

    /**
     * Returns true once the handler has been called, so the result shows only that a handler is
     * set, not whether c has elements.
     */
    public static boolean ensureNotEmpty(Collection<?> c) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 3880);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureNotEmpty(c);
        return true;

    }

    /**
     * Same rule as ensureNotEmpty: true whenever a handler exists, false otherwise, whatever x is.
     */
    public static boolean ensureNotNull(Object x) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{x}, null, changeQuickRedirect, true, 3881);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureNotNull(x);
        return true;
    }

    /**
     * The message goes only to the handler; the result follows the same handler-only rule.
     */
    public static boolean ensureNotNull(Object x, String msg) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{x, msg}, null, changeQuickRedirect, true, 3882);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (handler == null) {
            return false;
        }
        handler.ensureNotNull(x, msg);
        return true;
    }


}
