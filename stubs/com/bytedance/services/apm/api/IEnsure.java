// Stand-in for the APM SDK's ensure API: what a host's check handler implements (007 EnsureHelper
// hands each check on to the handler given to setHandler).
package com.bytedance.services.apm.api;

import java.util.Collection;
import java.util.Map;

public interface IEnsure {
    boolean ensureTrue(boolean condition);

    boolean ensureTrue(boolean condition, String message);

    boolean ensureTrue(boolean condition, String message, Map<String, String> extraData);

    boolean ensureFalse(boolean condition);

    boolean ensureFalse(boolean condition, String message);

    boolean ensureFalse(boolean condition, String message, Map<String, String> extraData);

    void ensureNotReachHere();

    void ensureNotReachHere(String message);

    void ensureNotReachHere(String message, Map<String, String> extraData);

    void ensureNotReachHere(Throwable e);

    void ensureNotReachHere(Throwable e, String message);

    void ensureNotReachHere(Throwable e, String message, Map<String, String> extraData);

    boolean ensureNotEmpty(Collection<?> collection);

    boolean ensureNotNull(Object value);

    boolean ensureNotNull(Object value, String message);

    void reportLogException(int type, Throwable e, String id);
}
