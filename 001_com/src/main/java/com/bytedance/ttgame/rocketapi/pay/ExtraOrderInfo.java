package com.bytedance.ttgame.rocketapi.pay;

/**
 * A created order with the account's balance, for paying from the balance.
 */
public class ExtraOrderInfo {

    public String orderId;

    public int balance;

    public int balanceCoin;

    public int price;

    public int priceCoin;

    public boolean isCanChange;

    public String zoneId;

    public String productName;

    public ExtraOrderInfo(String orderId, int balance, int balanceCoin, int price, int priceCoin,
            boolean isCanChange, String zoneId, String productName) {
        this.orderId = orderId;
        this.balance = balance;
        this.balanceCoin = balanceCoin;
        this.price = price;
        this.priceCoin = priceCoin;
        this.isCanChange = isCanChange;
        this.zoneId = zoneId;
        this.productName = productName;
    }
}
