package com.bytedance.ttgame.core.im;

/**
 * The "im" object of the app config.
 */
public class IMConfig {
}
