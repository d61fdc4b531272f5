// Stand-in for the Robust hot-patch runtime (com.meituan.robust): a loaded patch would implement this.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramsArray);

    Object accessDispatch(String methodName, Object[] paramsArray);
}
