package com.bytedance.ttgame.core.push;

/**
 * The "push" object of the app config.
 */
public class TTPushConfig {
}
