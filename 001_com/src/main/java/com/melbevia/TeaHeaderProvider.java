/*
 * Supplies app and device details through the AppInfoProvider interface. The Context provides the
 * label, version and device id, and SdkConfig provides the name, channel, app id and update
 * version code. Both channel methods follow one rule: a Pango link channel wins, then the
 * configured channel, then bsdk. Every A/B field returns null or zero. Both fields are set in the
 * constructor, so a null config makes each getter that reads it throw.
 */
package com.melbevia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TeaHeaderProvider implements AppInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeaHeaderProvider(Context context, SdkConfig config) {
        mContext = context;
        this.config = config;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getAppLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5020);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoUtil.getAppName(mContext);
    }

    @Override
    public String getAppName() {
        return config.appName;
    }

    @Override
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5021);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoUtil.getAppVersionName(mContext);
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5022);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channel = AppLogContext.getInstance().getPangoLinkChannel(mContext);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // For example, with no link channel and an empty configured channel the result is bsdk,
        // while a configured channel of store gives store.
        return StringUtils.isEmpty(config.channel) ? "bsdk" : config.channel;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5023);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channel = AppLogContext.getInstance().getPangoLinkChannel(mContext);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // Follows the same rule as getChannel, so both methods return the same value for the same
        // inputs.
        return StringUtils.isEmpty(config.channel) ? "bsdk" : config.channel;
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5024);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return AppInfoUtil.getAppVersionCode(mContext);
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5025);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts as an empty string, so a missing telephony service or a thrown exception such as
        // a permission failure returns empty text instead of propagating; otherwise the platform
        // result is returned as is and may be null.
        String deviceId = "";
        try {
            deviceId = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    @Override
    public int getUpdateVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5026);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Zero in the config means unset, so the installed app's version code is used: a
        // configured 0 with an installed code of 42 gives 42, while a configured 7 gives 7.
        return config.updateVersionCode == 0 ? AppInfoUtil.getAppVersionCode(mContext) : config.updateVersionCode;
    }

    @Override
    public int getPackageVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5027);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getUpdateVersionCode, this ignores the config and reports the installed version
        // code.
        return AppInfoUtil.getAppVersionCode(mContext);
    }

    @Override
    public String getPackageVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5028);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoUtil.getAppVersionName(mContext);
    }

    @Override
    public int getAid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5029);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // fallback app id when the configured one is not a number
        return NumberUtils.getInteger(config.appId, 1807);
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public long getAbVersionCode() {
        return 0;
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbExperiment() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    /**
     * Assigned only in the constructor; it holds the SDK settings read by the name, channel, app
     * id and update-version getters.
     */
    private SdkConfig config;

    private final Context mContext;
}
