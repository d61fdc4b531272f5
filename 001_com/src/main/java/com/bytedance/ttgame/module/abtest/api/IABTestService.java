package com.bytedance.ttgame.module.abtest.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IService;

public interface IABTestService extends IService {
    void init(Context context);

    void registerExperiment(String key, String desc, String defaultVariant, String defaultValue);

    String getExperimentValue(String key);
}
