package com.melbevia

import java.util.UUID

/**
 * Makes the code that identifies this client's agreement to the privacy policy.
 */
object ClientCodeUtil {
    @JvmStatic
    fun createClientCode(): String = UUID.randomUUID().toString().replace("-", "")
}
