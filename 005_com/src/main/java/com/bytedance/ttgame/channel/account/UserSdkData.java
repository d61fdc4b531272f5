/*
 * Holds one account record that Gson maps from the JSON keys sdk_open_id, access_token,
 * create_time, is_verified and channel_uid into private fields. Each field is exposed through
 * accessors.
 */
package com.bytedance.ttgame.channel.account;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class UserSdkData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("sdk_open_id")
    private String sdkOpenId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("channel_uid")
    private String channel_uid;

    /**
     * Package-private, so code outside this package cannot create instances with new.
     */
    UserSdkData() {
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * createTime has a getter but no setter, so only JSON mapping or code inside this class fills
     * it.
     */
    public String getCreateTime() {
        return createTime;
    }


    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    /**
     * The camel-case parameter is stored in the snake_case field that the channel_uid key maps to.
     */
    public void setChannel_uid(String channelUid) {
        this.channel_uid = channelUid;
    }
}
