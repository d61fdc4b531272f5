// Stand-in for Tencent YSDK: a pay result. With ret 0, payState -1 is unknown, 0 paid,
// 1 cancelled, 2 failed; with another ret, flag tells why.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public static final int PAYSTATE_PAYCANCEL = 1;

    public int ret;
    public int flag;
    public int payState;
    public String msg = "";
}
