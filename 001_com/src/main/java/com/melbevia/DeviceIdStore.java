package com.melbevia;

/**
 * Where the device register keeps the ids it has handed out.
 */
public interface DeviceIdStore {
}
