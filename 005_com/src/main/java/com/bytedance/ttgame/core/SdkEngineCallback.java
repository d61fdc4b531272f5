package com.bytedance.ttgame.core;

/**
 * What SdkEngine.init answers: the device id once the device is registered.
 */
public class SdkEngineCallback {
    public String did;
}
