/*
 * Holds the input for one exchange; when omitted, platformId defaults to 1 and areaId to an empty
 * string.
 */
package com.bytedance.ttgame.module.cdkey.api

data class CDKeyInfo(
    var cdkey: String?,
    var sdkOpenId: String?,
    var charId: String?,
    var platformId: Int? = 1,
    var areaId: String? = ""
)
