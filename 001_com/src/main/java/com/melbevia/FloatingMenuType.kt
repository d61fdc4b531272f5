package com.melbevia

/**
 * The kind of a floating-menu entry.
 */
enum class FloatingMenuType
