/*
 * Holds a subscriber with its bridge method info, active flag and lifecycle.
 */
package com.melbevia

import android.arch.lifecycle.Lifecycle

internal class SubscriberInfo(
    val subscriber: Any,
    val birdgeMethodinfo: BridgeMethodInfo,
    var isActive: Boolean = true,
    val lifecycle: Lifecycle? = null,
)
