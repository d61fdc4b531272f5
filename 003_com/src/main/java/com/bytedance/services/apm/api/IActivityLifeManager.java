/*
 * Service contract for asking whether the app is in the foreground and for adding or removing
 * ActivityLifeListener observers.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;
import com.melbevia.ActivityLifeListener;

public interface IActivityLifeManager extends IService {
    boolean isForeground();

    void register(ActivityLifeListener activityLifeListener);

    void unregister(ActivityLifeListener activityLifeListener);
}
