package com.bytedance.ttgame.framework.module.spi;

/**
 * A service that frees what it holds when {@link ServiceManager#onRelease()} runs.
 */
public interface IReleasable {
    void onRelease();
}
