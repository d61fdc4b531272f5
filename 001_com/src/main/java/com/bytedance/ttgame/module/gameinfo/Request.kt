package com.bytedance.ttgame.module.gameinfo

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.module.gameinfo.api.RoleList
import com.bytedance.ttgame.module.gameinfo.api.ServerList
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList

/**
 * Roles and servers of the game for one sdk_open_id.
 */
interface Request {
    @GET("gsdk/gameinfo/role_list")
    fun getRoleList(@Query("sdk_open_id") openSdkId: String?): Call<GameInfoResponse<RoleList>>

    @GET("gsdk/gameinfo/server_list")
    fun getServerList(
        @Query("game_version") gameVersion: String?,
        @Query("sdk_open_id") openSdkId: String?
    ): Call<GameInfoResponse<ServerList>>

    @GET("gsdk/gameinfo/server_role_list")
    fun getServerAndRoleList(
        @Query("game_version") gameVersion: String?,
        @Query("sdk_open_id") openSdkId: String?
    ): Call<GameInfoResponse<ServerRoleList>>
}
