/*
 * Declares asynchronous order creation, reporting an OrderResponse through the callback.
 */
package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;

public interface OrderCreator {
    void createOrder(Context context, OrderInfo orderInfo, ICallback<OrderResponse> callback);
}
