package com.bytedance.ttgame.rocketapi.pay;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server answer to a goods query; code 0 is success.
 */
@Keep
public class RocketGoods {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Goods> rocketGoods;

    public RocketGoods(int code, String message, List<Goods> rocketGoods) {
        this.code = code;
        this.message = message;
        this.rocketGoods = rocketGoods;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Goods> getRocketGoods() {
        return rocketGoods;
    }
}
