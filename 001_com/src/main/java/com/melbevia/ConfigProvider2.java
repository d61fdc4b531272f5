/*
 * Factory callback whose createConfig supplies the SettingsConfig a manager adopts on first use.
 */
package com.melbevia;

public interface ConfigProvider2 {
    SettingsConfig createConfig();
}
