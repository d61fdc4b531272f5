// Stand-in for the Samsung store SDK: the answer to a payment (0 paid, 2 cancelled, other failed).
package com.samsung.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
