package com.bytedance.ttgame.module.notice

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.QueryMap

/**
 * Notices; every map entry becomes a query parameter.
 */
interface Request {
    @GET("gsdk/notice/fetch")
    fun fetchNotices(@QueryMap params: Map<String, String>): Call<FetchNoticesResponse>
}
