/*
 * Builds the custom header that AppLog attaches to its events, and resolves the channel name. The
 * Adjust service interface and its getAdid method are looked up by reflection once, at class load,
 * so this code still runs when that module is absent; getAdjustId then returns null.
 * updateUserHeader and updateLocationHeader each build a fresh Bundle from GameSdkConfig and
 * SdkCoreData state, set the AppLog user id when one is known, and install the header. Only
 * updateLocationHeader also keeps the header for getCustomerHeader.
 */
package com.melbevia;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;

import java.lang.reflect.Method;

public class ChannelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Class adjustServiceClass;
    private static Method adjustIdMethod;
    static {
        // If the lookup fails, both fields stay null, and getAdjustId checks for that before
        // invoking.
        try {
            adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
            adjustIdMethod = adjustServiceClass.getDeclaredMethod("getAdid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bundle customerHeader = new Bundle();

    public static String getAdjustId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5079);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            if (adjustIdMethod == null) {
                return null;
            }

            // Invokes getAdid on the service instance taken from ServiceManager; any reflective or
            // service failure is printed and turned into null.
            return (String) adjustIdMethod.invoke(ServiceManager.get().getService(adjustServiceClass));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void updateUserHeader(long userId, String loginWay) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), loginWay}, null, changeQuickRedirect, true, 5080).isSupported) {
            return;
        }

        GameSdkConfig.setsUserId(userId);
        GameSdkConfig.setLoginWay(loginWay);
        Bundle header = new Bundle();
        String adjustId = getAdjustId();
        // The Adjust id is preferred; when it is null or empty, the id cached in GameSdkConfig is
        // used instead.
        header.putString("adjust_id", StringUtils.isEmpty(adjustId) ? GameSdkConfig.getAdid() : adjustId);
        if (null != SdkCoreData.getInstance().getAppContext()) {
            header.putString("real_package_name", SdkCoreData.getInstance().getAppContext().getPackageName());
        }
        // The login flag is 1 when GameSdkConfig holds a non-empty unique id, and 0 otherwise.
        header.putInt("user_is_login", TextUtils.isEmpty(GameSdkConfig.getUniqueId()) ? 0 : 1);
        header.putInt("ban_odin", 1);
        header.putString("unique_id", GameSdkConfig.getsUniqueIdLast());
        // A zero user id means no user, so the AppLog user id is left as it was.
        if (userId != 0) {
            AppLog.setUserId(GameSdkConfig.getsUserId());
        }
        //---------渠道相关----------
        if (SdkCoreData.getInstance().getConfig() != null) {
            header.putString("channel_op", SdkCoreData.getInstance().getConfig().getChannelOp());
        }
        // The header is not stored in customerHeader, so getCustomerHeader keeps returning the
        // last header built by updateLocationHeader.
        AppLog.setCustomerHeader(header);
    }

    public static void updateLocationHeader(String country, String province, String city) {
        if (PatchProxy.proxy(new Object[]{country, province, city}, null, changeQuickRedirect, true, 5081).isSupported) {
            return;
        }

        // Reuses the stored user id and login way, then builds the same fields as updateUserHeader
        // plus country, province and city.
        final long userId = GameSdkConfig.getsUserId();
        GameSdkConfig.setsUserId(userId);
        GameSdkConfig.setLoginWay(GameSdkConfig.getLoginWay());
        Bundle header = new Bundle();
        String adjustId = getAdjustId();
        header.putString("adjust_id", StringUtils.isEmpty(adjustId) ? GameSdkConfig.getAdid() : adjustId);
        if (null != SdkCoreData.getInstance().getAppContext()) {
            header.putString("real_package_name", SdkCoreData.getInstance().getAppContext().getPackageName());
        }
        header.putInt("user_is_login", TextUtils.isEmpty(GameSdkConfig.getUniqueId()) ? 0 : 1);
        header.putInt("ban_odin", 1);
        header.putString("unique_id", GameSdkConfig.getsUniqueIdLast());
        header.putString("country", country);
        header.putString("province", province);
        header.putString("city", city);
        if (userId != 0) {
            AppLog.setUserId(GameSdkConfig.getsUserId());
        }
        //---------渠道相关----------
        if (SdkCoreData.getInstance().getConfig() != null) {
            header.putString("channel_op", SdkCoreData.getInstance().getConfig().getChannelOp());
        }
        AppLog.setCustomerHeader(header);
        // Kept so getCustomerHeader can return it; before the first call, that method returns an
        // empty Bundle.
        customerHeader = header;
    }

    public static String getChannelOp2(Context context, SdkConfig mSdkConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mSdkConfig}, null, changeQuickRedirect, true, 5082);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null context or config yields an empty string rather than a channel.
        if (context == null || mSdkConfig == null) {
            return "";
        }
        // With the locale set to cn, the domestic branch is taken: a non-empty Pango link channel
        // wins, then the configured channel, then bsdk when the configured channel is empty.
        String locale = "cn";
        if (null != locale && locale.startsWith("cn")) {
            //国内.pango的渠道
            String pangoChannel = AppLogContext.getInstance().getPangoLinkChannel(context);
            return !TextUtils.isEmpty(pangoChannel) ? pangoChannel : (StringUtils.isEmpty(mSdkConfig.channel) ? "bsdk" : mSdkConfig.channel);
        }
        return mSdkConfig.channel;
    }

    public static Bundle getCustomerHeader() {
        return customerHeader;
    }

}
