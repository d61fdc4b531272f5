/*
 * Contract for fetching the goods list asynchronously: implementations merge the query parameters
 * with extra entries and report the outcome through the callback.
 */
package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;

import java.util.HashMap;

/**
 * 获取商品列表
 */
public interface GoodsQuery {

    void queryGoods(Context context, QueryGoodsParams queryParams,
                    HashMap<String, String> extraQueryParams, ICallback<RocketGoods> callback);

}
