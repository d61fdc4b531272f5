// Stand-in for the Coolpad pay SDK: one order.
package com.yulong.android.paysdk.base.common;

public class PayInfo {
    public void setAppId(String appId) {
    }

    public void setPayKey(String payKey) {
    }

    public void setName(String name) {
    }

    public void setPoint(int point) {
    }

    public void setQuantity(int quantity) {
    }

    public void setCpPrivate(String cpPrivate) {
    }

    public void setCpOrder(String cpOrder) {
    }
}
