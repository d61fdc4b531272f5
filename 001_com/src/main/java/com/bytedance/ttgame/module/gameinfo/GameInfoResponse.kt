/*
 * Generic response wrapper whose code, message and payload may each be null.
 */
package com.bytedance.ttgame.module.gameinfo

data class GameInfoResponse<T>(
    val code: Int?,
    val message: String?,
    val data: T?,
)
