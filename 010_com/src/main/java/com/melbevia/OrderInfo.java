/*
 * Holds the fields of one order request. The constructor takes the channel and a RocketPayInfo,
 * copies the player, product and activity fields, stamps the current time in whole seconds, fixes
 * os to "android" and reads the server device id from AppLogContext. appId, actuallyPay and
 * actuallyCurrency are not set by the constructor and start as null, 0 and "" until a setter
 * changes them. OrderCreatorImpl reads the getters to build its request map.
 */
package com.melbevia;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

public class OrderInfo {
    private String sdkOpenId;
    private String channelId;
    private String productId;
    /**
     * Unix time in seconds: for example 1,700,000,123,456 ms divided by 1000 gives 1,700,000,123,
     * since integer division drops the milliseconds.
     */
    private long timestamp;
    private String serverId;
    private String roleId;
    private String roleName;
    /**
     * Kept as a string while roleVipLevel is an int; OrderCreatorImpl sends both as strings
     * through String.valueOf.
     */
    private String roleLevel;
    private int roleVipLevel;
    private String extraInfo;
    private String os;
    private String deviceId;
    private String appRegion;
    private String appLanguage;
    private String appId;
    private String activity;
    /**
     * Stays 0 unless setActuallyPay is called; it is always sent, as "0" when unset.
     */
    private long actuallyPay;
    /**
     * Starts as an empty string, so an unset currency is still sent as an empty value rather than
     * dropped by the null filtering in OrderCreatorImpl.
     */
    private String actuallyCurrency="";

    public OrderInfo(String channel, RocketPayInfo rocketPayInfo) {
        this.sdkOpenId = rocketPayInfo.getSdkOpenId();
        this.channelId = channel;
        this.productId = rocketPayInfo.getProductId();
        // The clock is read once here, so the timestamp records when the object was built, not
        // when the order is sent.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.serverId = rocketPayInfo.getServerId();
        this.roleId = rocketPayInfo.getRoleId();
        this.roleName = rocketPayInfo.getRoleName();
        this.roleVipLevel = rocketPayInfo.getRoleVipLevel();
        this.roleLevel = rocketPayInfo.getRoleLevel();
        this.extraInfo = rocketPayInfo.getExtraInfo();
        this.os = "android";
        // The device id comes from the app-log context at construction time, not from
        // RocketPayInfo.
        this.deviceId = AppLogContext.getInstance().getServerDeviceId();
        this.appRegion = rocketPayInfo.getAppRegion();
        this.appLanguage = rocketPayInfo.getAppLanguage();
        this.activity = rocketPayInfo.getActivity();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getActivity() {
        // A null activity is reported as "{}", the text of an empty JSON object, so callers always
        // get a non-null string; setting null restores this default.
        return activity == null ? new JSONObject().toString() : activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getActuallyPay() {
        return actuallyPay;
    }

    public void setActuallyPay(long actuallyPay) {
        this.actuallyPay = actuallyPay;
    }

    public String getActuallyCurrency() {
        return actuallyCurrency;
    }

    public void setActuallyCurrency(String actuallyCurrency) {
        this.actuallyCurrency = actuallyCurrency;
    }
}
