/*
 * Holds the fields of an order-creation request. The constructor copies most values from the
 * payment info, fixes os to "android", takes the device id from the app log context and stamps the
 * current time in seconds; app id, actual pay amount and actual currency stay at their defaults
 * until set. OrderCreatorImpl reads these getters to build its request map.
 */
package com.melbevia;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

public class OrderParams {
    /**
     * Not set by the constructor; only setAppId fills it, and the order map built by
     * OrderCreatorImpl does not include it.
     */
    private String appId;
    private String sdkOpenId;
    private String channelId;
    private String productId;
    /**
     * Unix time in whole seconds, not milliseconds.
     */
    private long timestamp;
    private String serverId;
    private String roleId;
    private String roleName;
    /**
     * Stored as text while the VIP level is an int, so the two reach the request map through
     * different String.valueOf overloads.
     */
    private String roleLevel;
    private int roleVipLevel;
    private String extraInfo;
    private String os;
    private String deviceId;
    private String appRegion;
    private String appLanguage;
    private String activity;
    /**
     * Zero unless set; sent as its decimal string.
     */
    private long actuallyPay;
    /**
     * Defaults to an empty string rather than null, so the request-building code keeps this key
     * even when it is never set.
     */
    private String actuallyCurrency = "";

    public OrderParams(String channelId, RocketPayInfo rocketPayInfo) {
        this.sdkOpenId = rocketPayInfo.getSdkOpenId();
        this.channelId = channelId;
        this.productId = rocketPayInfo.getProductId();
        // Integer division drops the milliseconds, e.g. 12,345,678 ms becomes 12,345.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.serverId = rocketPayInfo.getServerId();
        this.roleId = rocketPayInfo.getRoleId();
        this.roleName = rocketPayInfo.getRoleName();
        this.roleVipLevel = rocketPayInfo.getRoleVipLevel();
        this.roleLevel = rocketPayInfo.getRoleLevel();
        this.extraInfo = rocketPayInfo.getExtraInfo();
        this.os = "android";
        // Device id comes from the app log context rather than the payment info.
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
        // A null activity is reported as "{}", the text of an empty JSONObject, so callers never
        // receive null here.
        return activity == null ? new JSONObject().toString() : activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getActuallyPay() { return actuallyPay;}

    public void setActuallyPay(long actuallyPay) { this.actuallyPay = actuallyPay;}

    public String getActuallyCurrency() { return actuallyCurrency;}

    public void setActuallyCurrency(String acutallyCurrency) { this.actuallyCurrency = acutallyCurrency;}
}
