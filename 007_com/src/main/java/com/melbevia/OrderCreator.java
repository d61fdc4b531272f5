/*
 * Contract for creating an order asynchronously, with the outcome delivered through the callback.
 */
package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;

/**
 * 创建订单
 */
public interface OrderCreator {

    void createOrder(Context context, OrderParams orderParams, ICallback<OrderResult> callback);

}
