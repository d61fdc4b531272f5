package com.bytedance.ttgame.framework.module.spi;

/**
 * Marks a module service that {@link ServiceManager} hands out.
 */
public interface IService {
}
