/*
 * Runs an extra order-status query as one step in the payment state chain. It records the pending
 * query through QueryOrderParams, starts an asynchronous OrderStateQuery limited by maxRetry, and
 * moves on to the next state without waiting. QueryOrderCallback later settles the outcome: it
 * clears the recorded entry on success or on a terminal failure, reports a PayResult through
 * finishPayRequest, and releases the query.
 */
package com.melbevia;

import android.content.Context;
import android.text.TextUtils;

public class ExtraQueryOrderState extends BasePayState {
    private OrderStateQuery orderQuery;
    private int maxRetry;

    public ExtraQueryOrderState(PayManager payManger, PayRequest payRequest, PipoObserverWrapper pipoObserverWrapper, PayParams payParams, int maxRetry) {
        super(payManger, payRequest, pipoObserverWrapper, payParams);
        this.maxRetry = maxRetry;
    }

    @Override
    public PayStateType getCurrentPayState() {
        return PayStateType.ExtraQueryOrder;
    }

    @Override
    public void execute(PayOrder payOrder) {
        super.execute(payOrder);
        // A canceled or finished order stops here: no query is started and the chain does not
        // advance.
        if (payOrder.isCanceled() || payOrder.isFinished()) {
            return;
        }
        String orderId = payOrder.getOrderId();
        PipoRequest pipoRequest = payOrder.getPipoRequest();
        String productId = payOrder.getProductId();
        String merchantId = pipoRequest.getMerchantId();
        Context context = mPayManger.getContext();
        if (context != null) {
            // The entry is recorded before the query starts and removed by clearQueryOrderParam
            // once the outcome is settled; with no context, nothing is recorded.
            QueryOrderParams.addQueryOrderParam(context, productId, orderId, merchantId);
        }
        PayLogger.i("{PipoPay}", "Step : extra query order state. productId: %s, maxRetry: %d", payOrder.getProductId(), maxRetry);
        // Kept in a field so the callback can release this query when a result arrives.
        orderQuery = new OrderStateQuery(productId, orderId, merchantId, maxRetry);
        orderQuery.queryOrderState(new QueryOrderCallback());
        // Advances right away, so the callback may run after later states have executed.
        proceedToNextState();
    }

    private void proceedToNextState() {
        PayState payState = mPayManger.getNextState(this);
        // A null next state ends the chain here.
        if (payState != null) {
            payState.execute(payOrder);
        }
    }

    @Override
    protected void onFinishPayRequest(PayResult result) {
        // With no observer, the result is only logged and never delivered.
        if (pipoObserverWrapper == null) {
            PayLogger.w("{PipoPay}", "ExtraQueryOrderState: onFinishPayRequest, mPipoObserverWrapper is null, ignore to notify user.");
            return;
        }
        PayCallbackInfo callbackInfo = new PayCallbackInfo()
                .setProductId(payOrder.getProductId())
                .setOrderId(payOrder.getOrderId())
                .setUserId(payOrder.getUserId());
        PayLogger.d("{PipoPay}", "Step: notifyExtraPayCallback. %s, %s", result, callbackInfo);
        pipoObserverWrapper.notifyExtraPayCallback(result, callbackInfo);
    }

    class QueryOrderCallback implements ResultCallback<OrderStateResult> {

        private QueryOrderCallback() {}

        @Override
        public void onSuccess(OrderStateResult result) {
            payOrder.setQuerySucceed();
            clearQueryOrderParam();
            // Reports success only for a successful order that is not yet finished, so a completed
            // order is not reported twice.
            if (payOrder.isSuccess() && !payOrder.isFinished()) {
                finishPayRequest(new PayResult(0, "extra pay success."));
            }
            ExtraQueryOrderState.this.orderQuery.release();
        }

        @Override
        public void onFailed(int code, String msg) {
            // 204: the order reached a terminal failure status
            if (code == 204) {
                // Only the Closed, Expired and Failed status names clear the recorded entry; any
                // other message or code keeps it, yet the failure is still reported below.
                if (TextUtils.equals(OrderStatus.Closed.name(), msg)
                     || TextUtils.equals(OrderStatus.Expired.name(), msg)
                     || TextUtils.equals(OrderStatus.Failed.name(), msg)) {
                    clearQueryOrderParam();
                }
            }
            finishPayRequest(new PayResult(code, msg));
            ExtraQueryOrderState.this.orderQuery.release();
        }
    }

    private void clearQueryOrderParam() {
        Context context = mPayManger.getContext();
        if (context != null) {
            QueryOrderParams.removeQueryOrderParam(context, payOrder.getOrderId());
        } else {
            PayLogger.e("{PipoPay}", "context is null");
        }
    }
}
