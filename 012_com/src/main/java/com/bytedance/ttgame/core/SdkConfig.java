/*
 * Holds the SDK's startup settings, filled by Gson from the JSON keys named in the SerializedName
 * annotations, with @Keep so shrinking does not remove or rename the fields. Besides plain fields
 * it derives two channel identifiers: getChannelOp maps the APPLOG_CHANNEL value to
 * BSDK_CHANNEL_ID, and getPayChannelOp falls back to that result when no pay channel is set.
 */
package com.bytedance.ttgame.core;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.core.push.TTPushConfig;
import com.bytedance.ttgame.core.share.ShareConfig;
import com.google.gson.annotations.SerializedName;

@Keep
public class SdkConfig {
    public static final String BSDK_CHANNEL_ID = "bsdkintl";
    public static final String BYTE_CN_CHANNEL_ID = "bsdk";
    public static final String APPLOG_CHANNEL = "GooglePlay";

    @SerializedName("app_id")
    public String appId;

    @SerializedName("channel")
    public String channel;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("main_activity")
    public String mainActivityName;

    @SerializedName("screen_orientation")
    public String screenOrientation;

    @SerializedName("has_splash")
    public boolean hasSplash;

    @SerializedName("splash_interval")
    public int splashInterval;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("is_private")
    public boolean isPrivate;

    @SerializedName("is_boe")
    public boolean mIsBoe;

    @SerializedName("is_debug")
    public boolean mIsDebug;

    /**
     * 是否清空应用数据;
     */
    @SerializedName("clean_app")
    public boolean cleanApp;

    /**
     * adjust，用来做数据分析
     */
    @SerializedName("adjust_app_token")
    public String adjustToken;

    @SerializedName("secret_id")
    public long secretId;

    @SerializedName("info1")
    public long info1;

    @SerializedName("info2")
    public long info2;

    @SerializedName("info3")
    public long info3;

    @SerializedName("info4")
    public long info4;

    @SerializedName("tracker_token")
    public String trackerToken;

    @SerializedName("share")
    public ShareConfig shareConfig;

    @SerializedName("push")
    public TTPushConfig pushConfig;

    @SerializedName("update_version_code")
    public int updateVersionCode;

    @SerializedName("pay_channel")
    public String payChannel;

    @SerializedName("im")
    public IMConfig imConfig;

    public SdkConfig() {
    }

    public String getChannelOp() {
        // For example, a channel equal to APPLOG_CHANNEL yields BSDK_CHANNEL_ID, while "bsdk" or
        // null comes back unchanged; calling equals on the constant means a null channel cannot
        // throw.
        return APPLOG_CHANNEL.equals(this.channel) ? BSDK_CHANNEL_ID : channel;
    }

    public String getPayChannelOp() {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the derived channel;
        // any other payChannel is returned as is, without the APPLOG_CHANNEL mapping.
        if (TextUtils.isEmpty(payChannel)) {
            return getChannelOp();
        }

        return payChannel;
    }
}
