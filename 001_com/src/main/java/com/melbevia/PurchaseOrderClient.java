package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;

/**
 * Creates the server order for BaseCnChannel.pay through the order creator (OrderCreatorImpl) and
 * hands its answer on as a CreateOrderResult.
 */
public class PurchaseOrderClient {
    private final OrderCreator orderCreator = new OrderCreatorImpl();

    public void createOrder(Context context, PurchaseRequest request, final ICallback<CreateOrderResult> callback) {
        orderCreator.createOrder(context, request, new ICallback<OrderResult>() {
            @Override
            public void onSuccess(OrderResult result) {
                callback.onSuccess(CreateOrderResult.from(result));
            }

            @Override
            public void onFailed(OrderResult result) {
                callback.onFailed(CreateOrderResult.from(result));
            }
        });
    }
}
