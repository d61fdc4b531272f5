/*
 * Holds two public boolean switches, one for patching and one for caching.
 */
package com.melbevia;

public class ConfigFlags {
    public boolean enablePatch;
    public boolean enableCache;
}
