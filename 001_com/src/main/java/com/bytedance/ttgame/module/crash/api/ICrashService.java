package com.bytedance.ttgame.module.crash.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IService;

import java.util.Map;

/**
 * Catches and reports the game's crashes, with the parameters and tags the game adds.
 */
public interface ICrashService extends IService {
    void init(Context context);

    void reportCrash(String reason, String name, String stackTrace);

    void addCustomParams(Map<String, String> extraParams);

    void addTags(Map<String, String> tagMap);
}
