/*
 * Envelope of the notice fetch reply: status code, message and ResponseData payload.
 */
package com.bytedance.ttgame.module.notice

import com.bytedance.ttgame.module.notice.api.ResponseData

data class FetchNoticesResponse(
	val code: Int,
	val message: String,
	val data: ResponseData
)
