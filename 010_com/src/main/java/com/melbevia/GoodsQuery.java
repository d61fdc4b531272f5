/*
 * Declares the asynchronous goods query: callers pass query parameters and optional extra
 * key-value pairs, and the result arrives later through the callback.
 */
package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;

import java.util.HashMap;

public interface GoodsQuery {
    void queryGoods(Context context, QueryGoodsParams queryGoodsParams, HashMap<String,String> activityParameters,
                    ICallback<RocketGoods> callback);
}
