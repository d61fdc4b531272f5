/*
 * Declares the experiment registration and lookup calls that GsdkABTestSettings$$Impl provides,
 * grouped under the settings name Gsdk_ab.
 */
package com.bytedance.ttgame.module.abtest.impl;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.melbevia.SettingsGroup;

@SettingsGroup(name = "Gsdk_ab")
public interface GsdkABTestSettings extends ISettings {
    boolean register(String key, String desc, String defaultVariant, String defaultValue);


    String getValue(String key);
}
