package com.bytedance.ttgame.module.gameinfo

import java.util.concurrent.TimeUnit

/**
 * Pings through the system ping command.
 */
object PingUtil {
    private val AVERAGE = Regex("= [0-9.]+/([0-9.]+)/")
    private val TIME = Regex("time=([0-9.]+)")

    /**
     * Sends count echo requests to ip, waiting at most timeoutMs for each answer, and returns the
     * average round-trip time in ms as printed (e.g. "23.7"), or "" when nothing answered.
     */
    fun pingNative(ip: String, count: Int, timeoutMs: Int): String {
        return try {
            val waitSeconds = Math.max(1, timeoutMs / 1000)
            val process = ProcessBuilder("ping", "-c", count.toString(), "-W", waitSeconds.toString(), ip)
                .redirectErrorStream(true)
                .start()
            val output = process.inputStream.bufferedReader().use { it.readText() }
            process.waitFor((count * waitSeconds + 1).toLong(), TimeUnit.SECONDS)
            process.destroy()
            (AVERAGE.find(output) ?: TIME.find(output))?.groupValues?.get(1) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
