// Stand-in for the Robust hot-patch runtime: what a patched method answers.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
