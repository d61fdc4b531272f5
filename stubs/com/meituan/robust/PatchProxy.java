// Stand-in for the Robust hot-patch runtime. With no patch loaded (redirect null) it answers
// "not supported", so every method body runs; a loaded redirect gets the call.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null) {
            String methodName = (isStatic ? "static:" : "") + methodNumber;
            if (redirect.isSupport(methodName, paramsArray)) {
                result.isSupported = true;
                result.result = redirect.accessDispatch(methodName, paramsArray);
            }
        }
        return result;
    }
}
