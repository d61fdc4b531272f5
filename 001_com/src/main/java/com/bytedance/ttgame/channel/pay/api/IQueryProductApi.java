package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;

import java.util.Map;

/**
 * The goods list of a role; each map entry becomes one query parameter.
 */
public interface IQueryProductApi {

    @GET("gsdk/payment/activity_goods")
    Call<RocketGoods> queryActivityGoods(@QueryMap Map<String, String> params);
}
