package com.bytedance.ttgame.framework.module.network;

/**
 * A client bound to one base url.
 */
public interface IRetrofit {
    /**
     * An implementation of the given API interface whose methods send its requests.
     */
    <T> T create(Class<T> service);
}
