/*
 * Holds one server entry read from JSON by Gson, with each field bound to the snake_case key named
 * in its annotation.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its default here instead of null. Only time has no annotation, so Gson
 * matches it by its field name, and it is the one var, left open to change after parsing.
 */
data class ServerInfo(
        @SerializedName("server_id")
        val serverId: String = "",
        @SerializedName("server_name")
        val serverName: String = "",
        @SerializedName("server_type")
        val serverType: Int = 0,
        @SerializedName("entry")
        val entry: String = "",
        @SerializedName("ping_addr")
        val pingAddr: String = "",
        @SerializedName("game_versions")
        val gameVersions: List<String> = listOf(),
        @SerializedName("op_status")
        val opStatus: Int = 0,
        @SerializedName("real_server_id")
        val realServerId: Int = 0,
        @SerializedName("is_merged")
        val isMerged: Boolean = false,
        @SerializedName("online_load")
        val onlineLoad: Int = 0,
        @SerializedName("extra_info")
        val extraInfo: String = "",
        @SerializedName("channels")
        val channels: List<String> = listOf(),
        @SerializedName("platforms")
        val platforms: List<String> = listOf(),
        @SerializedName("tags")
        val tags: List<ServerTag> = listOf(),
        @SerializedName("open_timestamp")
        val openTimestamp: Long = 0L,
        @SerializedName("extra_kv")
        val extraKV: Map<String, String> = emptyMap(),
        var time: Int = 0
)
