package com.bytedance.ttgame.module.redpacket.pojo

import com.google.gson.annotations.SerializedName

/**
 * Code 0 means the invitation was related.
 */
data class RedPackageResponse(@SerializedName("code") val code: Int)
