// Stand-in for the Samsung store SDK: the stand-in never pays, so no pay result checks out.
package com.samsung.sdk.main;

public final class IAppPayOrderUtils {
    private IAppPayOrderUtils() {
    }

    public static boolean checkPayResult(String signValue, String publicKey) {
        return false;
    }
}
