/*
 * Keeps the current player session in process-wide static fields: unique id, access token, ad id,
 * user id, login way, creation time and verify flag. The ad id and the last non-empty unique id
 * are also written to CacheStore, so their getters can fall back to the stored value after a
 * restart. The stored values are read and written through SdkCoreData's app context, so
 * SdkCoreData.init must run before those calls. Setting a non-empty unique id also pushes a new
 * user header built from the current user id and login way. Each patchable method first asks the
 * Robust PatchProxy and returns early when a patch handles the call.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.CacheStore;
import com.melbevia.ChannelUtils;
import com.melbevia.StringUtils;

public class GameSdkConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static String uniqueId = "";
    private static String accessToken = "";
    private static String adid = "";
    private static long userId;
    private static String loginWay;
    private static String userCreateTime = "";
    private static boolean isVerify = false;
    /**
     * Starts as null rather than "", so the first read after process start falls through to the
     * cached copy.
     */
    private static String uniqueIdLast;

    /**
     * 国内AID
     */
    public static final int DOMESTIC_AID = 1781;
    /**
     * 海外AID
     */
    public static final int OVERSEA_AID = 1782;

    /**
     *  * 国内 SDK 的 版本号
     *  * Version         Main.Sub.Fix.Reserve
     */
    public static final String SDK_VERSION = "1.0.9.2";

    /**
     * 国内 SDK AppId
     */
    public static final int DOMESTIC_SDK_APP_ID = 2292;

    /**
     *  * 海外 SDK 的 版本号
     *  * Version         Main.Sub.Fix.Reserve
     */
    public static final String GLOBAL_SDK_VERSION = "1.0.9.2";

    /**
     * 海外 SDK AppId
     */
    public static final int OVERSEA_SDK_APP_ID = 2293;

    /**
     * @see ChannelUtils#updateUserHeader
     */
    public static boolean setUniqueId(String uniqueId) {
        // When a hot patch supports this method, the patched result replaces the whole body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uniqueId}, null, changeQuickRedirect, true, 5011);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only a non-empty id updates the last-id copy and the header, and only then is the result
        // true.
        if (!TextUtils.isEmpty(uniqueId)) {
            GameSdkConfig.uniqueId = uniqueId;
            setUniqueIdLast(uniqueId);
            // The header reads userId and loginWay as they are now, so setsUserId and setLoginWay
            // must be called first if the header is to carry them.
            ChannelUtils.updateUserHeader(getsUserId(), getLoginWay());
            return true;
        }
        // An empty or null id still clears the current id, but uniqueIdLast and its cached copy
        // keep the previous value, so getsUniqueIdLast still returns the older id.
        GameSdkConfig.uniqueId = uniqueId;
        return false;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static String getAccessToken() { return accessToken; }

    public static void setAccessToken(String accessToken) { GameSdkConfig.accessToken = accessToken; }

    public static void setAdid(String ad) {
        if (PatchProxy.proxy(new Object[]{ad}, null, changeQuickRedirect, true, 5012).isSupported) {
            return;
        }
        adid = ad;
        // Persisting under "adid" lets getAdid recover the value in a later process, where the
        // static field starts as "".
        CacheStore.putString("adid", ad, SdkCoreData.getInstance().getAppContext());
    }

    public static String getAdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5013);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The in-memory value wins; if it is null or empty the cached value is read instead, and
        // "" is returned if nothing was ever stored.
        if (!StringUtils.isEmpty(adid)) {
            return adid;
        }
        return CacheStore.getString("adid", SdkCoreData.getInstance().getAppContext(), "");
    }

    public static String getsUniqueIdLast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 5014);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same memory-then-cache lookup as getAdid, under the "unique_id_last" key.
        if (!StringUtils.isEmpty(uniqueIdLast)) {
            return uniqueIdLast;
        }
        return CacheStore.getString("unique_id_last", SdkCoreData.getInstance().getAppContext(), "");
    }

    /**
     * Its only caller is setUniqueId, after its non-empty check, so this never writes an empty id
     * to the cache.
     */
    private static void setUniqueIdLast(String ad) {
        if (PatchProxy.proxy(new Object[]{ad}, null, changeQuickRedirect, true, 5015).isSupported) {
            return;
        }
        uniqueIdLast = ad;
        CacheStore.putString("unique_id_last", ad, SdkCoreData.getInstance().getAppContext());
    }

    public static long getsUserId() {
        return userId;
    }

    public static void setsUserId(long userId) {
        GameSdkConfig.userId = userId;
    }

    public static String getLoginWay() {
        return loginWay;
    }

    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    public static String getUserCreateTime() {
        return userCreateTime;
    }

    public static void setUserCreateTime(String userCreateTime) {
        GameSdkConfig.userCreateTime = userCreateTime;
    }

    public static boolean getsIsVerify() {
        return isVerify;
    }

    public static void setsIsVerify(boolean verify) {
        GameSdkConfig.isVerify = verify;
    }
}
