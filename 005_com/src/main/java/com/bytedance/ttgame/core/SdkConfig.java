/*
 * Holds SDK settings that Gson maps from snake_case JSON keys into public fields. It also works
 * out the effective channel and payment channel. getChannelOp rewrites the APPLOG_CHANNEL value to
 * BSDK_CHANNEL_ID and passes any other channel through. getPayChannelOp returns payChannel when it
 * has text and otherwise falls back to getChannelOp.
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
    /**
     * Redirect hook that PatchProxy.proxy checks at the start of both getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BSDK_CHANNEL_ID = "bsdkintl";
    public static final String BYTE_CN_CHANNEL_ID = "bsdk";
    /**
     * The one channel value that getChannelOp replaces.
     */
    public static final String APPLOG_CHANNEL = "GooglePlay";

    //SDK core configuration items
    @SerializedName(value = "is_debug")
    public boolean mIsDebug;
    @SerializedName(value = "is_boe")
    public boolean mIsBoe; // BOE test environment

    @SerializedName(value = "app_id")
    public String appId;
    @SerializedName(value = "channel")
    public String channel;
    @SerializedName(value = "screen_orientation")
    public String screenOrientation;
    @SerializedName(value = "package_name")
    public String packageName;
    @SerializedName(value = "main_activity")
    public String mainActivityName; //Name of app's main activity
    @SerializedName(value = "has_splash")
    public boolean hasSplash; //Does the app have a Splash UI?
    @SerializedName(value = "splash_interval")
    public int splashInterval; //Splash interval
    @SerializedName(value = "app_name")
    public String appName; //app Name
    @SerializedName(value = "is_private")
    public boolean isPrivate; //Private deployment option
    @SerializedName(value = "clean_app")
    public boolean cleanApp;
    //Adjust configuration
    @SerializedName(value = "adjust_app_token")
    public String adjustToken; //Application token used by Adjust

    //Encrypted id
    @SerializedName(value = "secret_id")
    public long secretId;

    //Encryption scrambling fields
    @SerializedName(value = "info1")
    public long info1;
    /**
     * info1 to info4 are plain longs filled from the JSON; nothing in this class reads them.
     */
    @SerializedName(value = "info2")
    public long info2;
    @SerializedName(value = "info3")
    public long info3;
    @SerializedName(value = "info4")
    public long info4;

    @SerializedName(value = "tracker_token")
    public String trackerToken;

    //Configuration of sharing switch
    @SerializedName(value = "share")
    public ShareConfig shareConfig;

    /**
     * Nested objects such as push, share and im are mapped into their own config types by the same
     * Gson pass.
     */
    @SerializedName(value = "push")
    public TTPushConfig pushConfig;//Configure the Push switch

    @SerializedName(value = "update_version_code")
    public int updateVersionCode;//Version number

    @SerializedName(value = "pay_channel")
    public String payChannel; //Pay channel ID

    @SerializedName(value = "im")
    public IMConfig imConfig; //IM Link configuration

    public String getChannelOp() { 
        // A supported PatchProxy result overrides the channel mapping below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4131);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The constant is the receiver of equals, so a null channel does not throw and is returned
        // as null. Example: "GooglePlay" gives "bsdkintl", while "xyz" gives "xyz".
        if(APPLOG_CHANNEL.equals(channel)){
            return BSDK_CHANNEL_ID;
        }else{
            return channel;
        }
    }

    public String getPayChannelOp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4132);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty is true for both null and "". Example: payChannel "" with channel
        // "GooglePlay" gives "bsdkintl", while payChannel "p1" gives "p1".
        if(TextUtils.isEmpty(payChannel)){
            return  getChannelOp();
        }else{
            return payChannel;
        }
    }
}
