/*
 * Holds a user's access token and extra account data through plain getters and setters, and builds
 * a one-line text summary of them in toString, which a Robust patch may override.
 */
package com.bytedance.ttgame.rocketapi.account;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accessToken;
    private ExtraData extraData;

    /**
     * The token accessors read and write the accessToken field without any check, so a null is
     * stored and returned as it is.
     */
    public String getToken() {
        return accessToken;
    }

    public void setToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    @NonNull
    @Override
    public String toString() {
        // When a Robust patch reports isSupported, its string replaces the summary built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4917);
        if (result.isSupported) {
            return (String) result.result;
        }
        // extraData may not be set yet, in which case its fields print as "null";
        // a null accessToken prints as "null".
        return "UserInfoData{" +
                "userType=" + (extraData == null ? null : extraData.getUserType()) +
                ", isGuest=" + (extraData == null ? null : extraData.isGuest()) +
                ", token =" + accessToken +
                '}';
    }
}
