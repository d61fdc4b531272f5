package com.melbevia;

/**
 * Holds one value that an inner class can replace.
 */
public class ResultHolder<T> {
    public volatile T obj;
}
