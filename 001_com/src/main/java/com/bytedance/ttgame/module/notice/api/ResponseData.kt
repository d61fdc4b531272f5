package com.bytedance.ttgame.module.notice.api

import com.google.gson.annotations.SerializedName

/**
 * The "data" of a notice response: the notices as the server sends them.
 */
data class ResponseData(
    @SerializedName("notices") val notices: List<Map<String, Any?>>? = emptyList()
)
