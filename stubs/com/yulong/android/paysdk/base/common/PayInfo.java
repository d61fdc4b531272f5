// Stand-in for the Coolpad pay SDK: one order.
package com.yulong.android.paysdk.base.common;

public class PayInfo {
    private String appId;
    private String payKey;
    private String name;
    private int point;
    private int quantity;
    private String cpPrivate;
    private String cpOrder;

    public void setAppId(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public void setPayKey(String payKey) { this.payKey = payKey; }

    public String getPayKey() { return payKey; }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    public void setPoint(int point) { this.point = point; }

    public int getPoint() { return point; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public int getQuantity() { return quantity; }

    public void setCpPrivate(String cpPrivate) { this.cpPrivate = cpPrivate; }

    public String getCpPrivate() { return cpPrivate; }

    public void setCpOrder(String cpOrder) { this.cpOrder = cpOrder; }

    public String getCpOrder() { return cpOrder; }
}
