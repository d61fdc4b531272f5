package com.melbevia;

/**
 * Creates an instance of the requested class; may answer null.
 */
public interface ServiceFactory {
    <T> T create(Class<T> clazz);
}
