/*
 * A pay-flow state that consumes an existing purchase through the billing client and reports the
 * outcome through the observer wrapper's extra-pay callback. execute runs the base step first,
 * then stops if the order is canceled or finished; otherwise it starts an asynchronous consume. On
 * success the callback clears the stored payload for the product and user and marks the order
 * consumed. It then finishes the request with code 0 only if the order has succeeded and is not
 * yet finished. A failed consume finishes the request with code 207 and the billing message.
 */
package com.melbevia;

public class ExtraConsumeState extends BasePayState {
    private BillingClient billingClient;

    public ExtraConsumeState(PayManager manager, BillingClient client, PayRequest request, PipoObserverWrapper wrapper, PayParams params) {
        super(manager, request, wrapper, params);
        this.billingClient = client;
    }

    @Override
    public PayStateType getCurrentPayState() {
        return PayStateType.ExtraConsume;
    }

    @Override
    public void execute(PayOrder order) {
        super.execute(order);
        if (order.isCanceled() || order.isFinished()) {
            return;
        }

        Purchase purchase = order.getPurchase();
        // Without a client or a purchase, nothing is consumed and no result is reported from this
        // state.
        if (null != billingClient && purchase != null) {
            PayLogger.i("{PipoPay}", "Step : extra consume purchase product. productId:" + order.getProductId());
            billingClient.consumeAsync(purchase.getPurchaseToken(), new ExtraConsumeCallback());
        }
    }

    @Override
    protected void onFinishPayRequest(final PayResult result) {
        if (pipoObserverWrapper == null) {
            PayLogger.w("{PipoPay}", "ExtraConsumeState: onFinishPayRequest, mPipoObserverWrapper is null, ignore to notify user.");
            return;
        }
        final PayCallbackInfo information = new PayCallbackInfo()
                .setProductId(payOrder.getProductId())
                .setOrderId(payOrder.getOrderId())
                .setUserId(payOrder.getUserId());

        PayLogger.d("{PipoPay}", "Step: notifyExtraPayCallback. %s, %s", result, information);
        pipoObserverWrapper.notifyExtraPayCallback(result, information);
    }

    class ExtraConsumeCallback implements ConsumeListener {

        private ExtraConsumeCallback() {}

        @Override
        public void onConsumeFinished(ConsumeResult result, Purchase purchase){
            // Result code 0 counts as success; any other code is a failure.
            if (result.getResultCode() == 0) {
                PayLogger.i("{PipoPay}", "extra google consume product success, puchase:" + purchase);
                QueryOrderParams.removePayload(billingClient.getContext(), purchase.getSku(), payOrder.getUserId());
                payOrder.setConsumed();
                // This check stops a successful consume from reporting for an order that never
                // succeeded or has already finished.
                if (payOrder.isSuccess() && !payOrder.isFinished()) {
                    finishPayRequest(new PayResult(0, "extra pay success."));
                }
            } else {
                PayLogger.d("{PipoPay}", "extra google consume product fail, %s", result);
                final PayResult res = new PayResult(207, result.getResultMessage());
                finishPayRequest(res);
            }

        }
    }

}
