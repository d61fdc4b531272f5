// Stand-in for Tencent YSDK: a sign-in record (flag 0 and ret 0 mean signed in).
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg = "";
}
