/*
 * Holds the vendor app id and public key taken from the channel config. @SerializedName maps the
 * JSON keys "appid" and "publickey" for Gson, and @Keep protects the class from shrinking. Channel
 * reads both values through the getters. Builder gives a second way to create it in code.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class SamsungSdkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    @SerializedName("appid")
    public String appId;
    @SerializedName("publickey")
    public String publickey;

    /**
     * Package-private, so code outside this package creates an instance through Builder.build or
     * through deserialization.
     */
    SamsungSdkConfig(Builder builder) {
        appId = builder.appId;
        publickey = builder.publickey;
    }

    /**
     * Each setter returns the builder so calls can be chained, and build copies both fields into a
     * new config. Unset fields stay null.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        String appId;
        String publickey;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPublickey(String publickey) {
            this.publickey = publickey;
            return this;
        }

        public SamsungSdkConfig build() {
            // A patch that reports isSupported provides the returned instance in place of a new
            // one.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3957);
            if (result.isSupported) {
                return (SamsungSdkConfig) result.result;
            }
            return new SamsungSdkConfig(this);
        }
    }


}
