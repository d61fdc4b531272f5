/*
 * Gson model of an order reply, mapping JSON "code", "message" and "data"; success means code 0,
 * and the with-methods set a field and return this for chaining.
 */
package com.melbevia;

import com.google.gson.annotations.SerializedName;

public class OrderResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String msg;
    @SerializedName("data")
    public String data;

    public OrderResponse withCode(int code) {
        this.code = code;
        return this;
    }

    public OrderResponse withMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
