/*
 * Keeps the SDK's session values in static fields shared across the process: ids, token, adid,
 * login way, role data and a verification flag. The adid and the last unique id are also written
 * to shared preferences, so their getters can fall back to the stored copy after a restart. Those
 * preference paths use SdkCoreData's app context, so SdkCoreData.init must run first.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.melbevia.CustomHeaders;
import com.melbevia.StringUtils;

public class GameSdkConfig {
    public static final int DOMESTIC_AID = 1781;
    public static final int OVERSEA_AID = 1782;


    public static final int DOMESTIC_SDK_APP_ID = 2292;
    public static final int OVERSEA_SDK_APP_ID = 2293;

    private static String uniqueId = "";
    public static final String SDK_VERSION = "2.2.0";
    public static final String GLOBAL_SDK_VERSION = "2.2.0";
    private static String accessToken = "";
    private static String adid = "";
    private static String uniqueIdLast;
    private static long userId;
    private static String loginWay;
    public static String serverID = "";
    public static String roleId = "";
    public static String roleName = "";
    private static String userCreateTime = "";
    private static boolean isVerify = false;

    /**
     * A non-empty id is stored, persisted as the last id and pushed into the custom headers
     * together with the current user id and login way, so setsUserId and setLoginWay must be
     * called first for the headers to carry them. A null or empty id is stored without being
     * persisted, and the method returns false.
     */
    public static boolean setUniqueId(String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId)) {
            GameSdkConfig.uniqueId = uniqueId;

            saveUniqueIdLast(uniqueId);
            CustomHeaders.updateCustomHeaders(getsUserId(), getLoginWay());

            return true;
        }

        GameSdkConfig.uniqueId = uniqueId;

        return false;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        GameSdkConfig.accessToken = accessToken;
    }

    public static void setAdid(String adid) {
        GameSdkConfig.adid = adid;

        SpUtil.setSharedPreferences(RocketConstants.ADID, adid, SdkCoreData.getInstance().getAppContext());
    }

    /**
     * For example, after a restart the in-memory adid is empty, so the value saved under
     * RocketConstants.ADID is returned, or an empty string if nothing was saved.
     */
    public static String getAdid() {
        if (!StringUtils.isNullOrEmpty(adid)) {
            return adid;
        } else {
            return SpUtil.getSharedPreferences(RocketConstants.ADID, SdkCoreData.getInstance().getAppContext(), "");
        }
    }

    /**
     * Uses the same memory-then-preferences lookup as getAdid, keyed by UNIQUE_ID_LAST, which only
     * saveUniqueIdLast writes.
     */
    public static String getsUniqueIdLast() {
        if (!StringUtils.isNullOrEmpty(uniqueIdLast)) {
            return uniqueIdLast;
        } else {
            return SpUtil.getSharedPreferences(RocketConstants.UNIQUE_ID_LAST, SdkCoreData.getInstance().getAppContext(), "");
        }
    }

    private static void saveUniqueIdLast(String uniqueId) {
        uniqueIdLast = uniqueId;

        SpUtil.setSharedPreferences(RocketConstants.UNIQUE_ID_LAST, uniqueId, SdkCoreData.getInstance().getAppContext());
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
        isVerify = verify;
    }
}
