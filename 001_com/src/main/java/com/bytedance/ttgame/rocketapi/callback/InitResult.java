package com.bytedance.ttgame.rocketapi.callback;

/**
 * Handed to InitCallback.onSuccess once the SDK and the store channel are initialised.
 */
public class InitResult {
}
