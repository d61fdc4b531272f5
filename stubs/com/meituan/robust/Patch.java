// Stand-in for the Robust hot-patch runtime: a patch that the patch manager fetched.
package com.meituan.robust;

public class Patch {
}
