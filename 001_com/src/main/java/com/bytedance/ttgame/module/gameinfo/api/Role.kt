/*
 * Holds one game role read from JSON, mapping snake_case keys to fields; every field has a
 * default, so an absent key gives an empty string or zero.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

data class Role(
    @SerializedName("role_id") val roleId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("level") val level: String = "",
    @SerializedName("server_name") val serverName: String = "",
    @SerializedName("real_server_id") val realServerId: Int = 0,
    @SerializedName("login_time") val loginTime: Long = 0L // 最后登录时间
)
