// Stand-in for the Coolpad pay SDK: the signed-in user a payment is for.
package com.yulong.android.paysdk.base.common;

public class CoolYunAccessInfo {
    private String accessToken;
    private String openId;

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public String getAccessToken() { return accessToken; }

    public void setOpenId(String openId) { this.openId = openId; }

    public String getOpenId() { return openId; }
}
