/*
 * Gson model of one server tag, pairing an integer value with a display name.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

data class ServerTag(
        @SerializedName("value") val value: Int = 0,
        @SerializedName("name") val name: String = ""
)
