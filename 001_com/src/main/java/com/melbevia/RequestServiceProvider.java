/*
 * Source of settings responses; a null return or hasUpdate false means nothing is applied.
 */
package com.melbevia;

/**
 * 配置请求服务提供者，在子线程中被调用
 */
public interface RequestServiceProvider {
    SettingsResponse2 getResponse();
}
