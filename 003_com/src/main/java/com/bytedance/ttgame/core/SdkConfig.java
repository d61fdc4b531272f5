/*
 * SDK settings parsed by Gson from JSON keys such as app_id and channel, plus helpers that pick
 * which channel string to report. getPayChannelOp falls back to getChannelOp, which rewrites one
 * store channel name to the SDK's own id. Both helpers first let a PatchProxy patch supply the
 * result.
 */
package com.bytedance.ttgame.core;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.core.push.TTPushConfig;
import com.bytedance.ttgame.core.share.ShareConfig;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class SdkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String BSDK_CHANNEL_ID = "bsdkintl";
    public final static String BYTE_CN_CHANNEL_ID = "bsdk";

    public final static String APPLOG_CHANNEL = "GooglePlay";

    @SerializedName("is_debug")
    public boolean mIsDebug;

    @SerializedName("is_boe")
    public boolean mIsBoe;

    @SerializedName("app_id")
    public String appId;

    @SerializedName("channel")
    public String channel;

    @SerializedName("screen_orientation")
    public String screenOrientation;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("main_activity")
    public String mainActivityName;

    @SerializedName("has_splash")
    public boolean hasSplash;

    @SerializedName("splash_interval")
    public int splashInterval;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("is_private")
    public boolean isPrivate;

    @SerializedName("clean_app")
    public boolean cleanApp;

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

    //独代支付渠道配置
    @SerializedName("pay_channel")
    public String payChannel;

    @SerializedName("im")
    public IMConfig imConfig;

    public String getChannelOp(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4142);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: channel "GooglePlay" yields "bsdkintl", while any other value, including null,
        // is returned unchanged because equals is called on the constant.
        if(APPLOG_CHANNEL.equals(channel)){
            return BSDK_CHANNEL_ID;
        }
        return channel;
    }

    /**
     * 获取支付渠道类型，未配置时使用 getChannelOp()
     */
    public String getPayChannelOp(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4143);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // TextUtils.isEmpty treats null and "" alike, so an absent or blank pay_channel falls back
        // to the ordinary channel. For example, an empty pay_channel with channel "GooglePlay"
        // gives "bsdkintl".
        if (TextUtils.isEmpty(payChannel)) {
            return getChannelOp();
        }
        return payChannel;
    }
}
