/*
 * Gson model of a server zone, holding its numeric id, name, channel id and the list of ServerInfo
 * entries it contains.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

data class ServerZone(
        @SerializedName("zone_id") val zoneId: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("channel_id") val channelId: String = "",
        @SerializedName("server_list") val serverList: List<ServerInfo> = emptyList()
)
