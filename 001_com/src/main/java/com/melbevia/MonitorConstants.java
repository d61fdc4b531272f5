/*
 * Shared key strings; the storage key is the common key with a suffix appended.
 */
package com.melbevia;

/**
 * 通用常量 常量
 *
 */
public interface MonitorConstants {
    String COMMON_KEY = "MONITORCOMMON";
    String COMMON_STORAGE_KEY = COMMON_KEY + "_STORAGE";
}
