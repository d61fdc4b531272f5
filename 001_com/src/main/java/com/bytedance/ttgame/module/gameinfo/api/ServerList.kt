/*
 * Gson model that holds the zone_list array of server zones, defaulting to an empty list.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

data class ServerList(
        @SerializedName("zone_list")
        val zoneList: List<ServerZone> = emptyList()
)
