package com.melbevia

import android.arch.lifecycle.Lifecycle

/**
 * Subscriber with its active state and an optional lifecycle
 */
internal class LifecycleSubscriber(
    val subscriber: Any,
    var isActive: Boolean = true,
    val lifecycle: Lifecycle? = null,
)
