// Stand-in for the Coolpad pay SDK: the signed-in user a payment is for.
package com.yulong.android.paysdk.base.common;

public class CoolYunAccessInfo {
    public void setAccessToken(String accessToken) {
    }

    public void setOpenId(String openId) {
    }
}
