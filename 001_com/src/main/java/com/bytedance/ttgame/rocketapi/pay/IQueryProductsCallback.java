package com.bytedance.ttgame.rocketapi.pay;

/**
 * Callback of a product query by store product ids.
 */
public interface IQueryProductsCallback {
}
