// Stand-in for the AppLog middleware service type: lets a module add fields to every AppLog header.
// Nothing in this program implements it, so com.melbevia.ServiceLocator finds none and
// SettingsManager skips the registration.
package com.service.middleware.applog;

import com.melbevia.HeaderUpdater;

public interface ApplogService {
    void registerHeaderCustomCallback(HeaderUpdater callback);
}
