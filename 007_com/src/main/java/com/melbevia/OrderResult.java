/*
 * Parsed order-creation reply whose code 0 means success; the with-methods set a field and return
 * this, so failures can be built in one chained expression.
 */
package com.melbevia;

import com.google.gson.annotations.SerializedName;

/**
 * 创建订单返回的结果
 */
public class OrderResult {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String msg;
    @SerializedName("data")
    public String data;

    public OrderResult withCode(int code) {
        this.code = code;
        return this;
    }

    public OrderResult withMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
