package com.melbevia

/**
 * One ping: the time in ms (1000 stands for a timeout) and a message.
 */
data class PingResult(val pingTime: Int, val errorMsg: String)
