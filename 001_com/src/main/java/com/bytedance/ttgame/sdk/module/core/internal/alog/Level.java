package com.bytedance.ttgame.sdk.module.core.internal.alog;

/**
 * Level of a line written through LogManager.
 */
public enum Level {
    WARN
}
