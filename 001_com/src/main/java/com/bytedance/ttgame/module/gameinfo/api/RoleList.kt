/*
 * Wraps the role_list array, which stays nullable despite its empty default.
 */
package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

data class RoleList(@SerializedName("role_list") val roleList: List<Role>? = emptyList())
