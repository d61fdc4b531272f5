/*
 * Server reply parsed by Gson from the JSON fields "code" and "message"; CDKeyService treats code
 * 0 as success.
 */
package com.bytedance.ttgame.module.cdkey.api

import com.google.gson.annotations.SerializedName

data class CDkeyExchangeResult(
        @SerializedName("code")
        val code: Int,
        @SerializedName("message")
        val message: String
)
