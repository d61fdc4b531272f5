package com.bytedance.ttgame.module.redpacket.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.ttgame.module.redpacket.pojo.RedPackageResponse

/**
 * Relates the user to the invitation code found on the clipboard.
 */
interface IRedPacketRelate {
    @FormUrlEncoded
    @POST("gsdk/redpacket/build_relation")
    fun buildRelation(
        @AddCommonParam withCommonParam: Boolean,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): Call<RedPackageResponse>
}
