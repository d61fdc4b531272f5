package com.melbevia;

/**
 * The server's answer to an order request as BaseCnChannel.pay reads it: code and message, and in
 * orderId the order payload the server returned in "data" (the channel's pay fields of the order).
 */
public class CreateOrderResult {
    public int code;
    public String msg;
    public String orderId;

    static CreateOrderResult from(OrderResult orderResult) {
        if (orderResult == null) {
            return null;
        }
        CreateOrderResult result = new CreateOrderResult();
        result.code = orderResult.code;
        result.msg = orderResult.msg;
        result.orderId = orderResult.data;
        return result;
    }
}
