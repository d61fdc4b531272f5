/*
 * Contract that SdkEngine fetches from ServiceManager and calls for initialization, event
 * forwarding and language changes. It extends IService.
 */
package com.bytedance.ttgame.core;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IService;

import org.json.JSONObject;

public interface ISdkEngineService extends IService {

    void init(Context context, SdkConfig sdkConfig, ICallback<SdkEngineCallback> callback);

    void onEvent(String tag, JSONObject object);

    void changeLanguage(Context context, int country);

    String getLanguage();
}
