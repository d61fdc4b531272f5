/*
 * Lets the globally configured interceptors claim a bridge call. The first interceptor whose
 * intercept returns true wins, a result carrying the call's callback id is scheduled, and the call
 * counts as handled.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Enumeration;

public class InterceptorDispatcher implements BridgeCallFilter, Dispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean accept(BridgeCall call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6329);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Used as a filter, a call is accepted exactly when some interceptor claims it.
        return dispatch(call);
    }

    @Override
    public boolean dispatch(BridgeCall call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6330);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Enumeration<Interceptor> interceptors = Environment.get().getInterceptors();
        // A null enumeration, or one in which no interceptor claims the call, leaves the call
        // unhandled; null entries are skipped.
        if (null != interceptors) {
            while (interceptors.hasMoreElements()) {
                Interceptor each = interceptors.nextElement();
                if (each != null && each.intercept(call)) {
                    TaskScheduler.schedule(new TaskResult(0L, false, call.getCallbackId(), null));
                    return true;
                }
            }
        }
        return false;
    }
}
