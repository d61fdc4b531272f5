// Stand-in for the settings library's API type: a settings interface whose values come from the
// server; its generated "$$Impl" class is handed each new snapshot.
package com.bytedance.news.common.settings.api.annotation;

import com.melbevia.SettingsSnapshot;

public interface ISettings {
    void updateSettings(SettingsSnapshot snapshot);
}
