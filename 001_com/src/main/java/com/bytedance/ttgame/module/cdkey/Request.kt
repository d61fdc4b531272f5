package com.bytedance.ttgame.module.cdkey

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult

/**
 * CD-key exchange; sdk_open_id and char_id arrive Base64-encoded.
 */
interface Request {
    @FormUrlEncoded
    @POST("gsdk/cdkey/exchange")
    fun cdkeyExchange(
        @Field("app_id") appId: String?,
        @Field("cdkey") cdkey: String?,
        @Field("sdk_open_id") sdkOpenId: String,
        @Field("char_id") charId: String,
        @Field("platform_id") platformId: Int?,
        @Field("area_id") areaId: String?,
        @Field("channel_op") channelOp: String?
    ): Call<CDkeyExchangeResult>
}
