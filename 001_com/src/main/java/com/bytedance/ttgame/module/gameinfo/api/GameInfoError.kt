package com.bytedance.ttgame.module.gameinfo.api

/**
 * Error code and message of a game info request
 */
data class GameInfoError(val code: Int?, val message: String?)
