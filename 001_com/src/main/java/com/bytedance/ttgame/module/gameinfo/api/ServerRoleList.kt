/*
 * Gson model pairing server zones read from zone_list, held as serverList, with roles read from
 * role_list; both default to empty lists.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

data class ServerRoleList(
        @SerializedName("zone_list")
        val serverList: List<ServerZone> = listOf(),
        @SerializedName("role_list")
        val roleList: List<Role> = listOf()
)
