/*
 * Supplies a value of type T each time provide() is called.
 */
package com.melbevia;

public interface Provider<T> {

    T provide();
}
