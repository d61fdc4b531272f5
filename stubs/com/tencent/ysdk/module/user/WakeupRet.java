// Stand-in for Tencent YSDK: the result of a wake-up from another app.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int ret;
    public int flag;
    public String msg = "";
}
