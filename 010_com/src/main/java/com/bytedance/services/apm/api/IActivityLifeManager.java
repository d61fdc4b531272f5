/*
 * Service contract for adding and removing activity lifecycle listeners and for asking whether the
 * app is currently in the foreground.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;
import com.melbevia.ActivityLifeListener;

public interface IActivityLifeManager extends IService {
    void register(ActivityLifeListener listener);
    void unregister(ActivityLifeListener listener);
    boolean isForeground();
}
