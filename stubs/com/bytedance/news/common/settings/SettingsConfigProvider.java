// Stand-in for the settings library's API type: the host supplies the settings config through it
// (registered with com.melbevia.ServiceLocator, read by com.melbevia.SettingsManager).
package com.bytedance.news.common.settings;

import com.melbevia.SettingsConfig;

public interface SettingsConfigProvider {
    SettingsConfig getConfig();
}
