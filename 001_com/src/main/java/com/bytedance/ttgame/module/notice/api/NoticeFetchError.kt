package com.bytedance.ttgame.module.notice.api

/**
 * Error code and message of a notice request
 */
data class NoticeFetchError(val code: Int, val message: String?)
