package com.melbevia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page's app calls: app info, v3 log events, experiments and the track header.
 */
public class AppInfoBridgeModule {

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.CoreMethodNames.GET_APP_INFO, callType = "SYNC", visibility = "public") BridgeResponse getAppInfo(@BridgeParam BridgeCallback callback) {
        try {
            JSONObject info = trackHeaderJson();
            Context context = SdkCoreData.getInstance().getAppContext();
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("app_name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                info.put("version_name", packageInfo.versionName);
                info.put("version_code", packageInfo.versionCode);
                info.put("package_name", context.getPackageName());
            }
            return BridgeResponse.factory.success(info, "success");
        } catch (Exception e) {
            return BridgeResponse.factory.failure(e.toString(), new JSONObject());
        }
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.CoreMethodNames.SEND_LOG_V3, callType = "SYNC", visibility = "protected") BridgeResponse sendLogV3(@BridgeParam BridgeCallback callback, @BridgeParamName(BridgeMethodNames.ALL_PARAMS_KEY) JSONObject jsonObject) {
        String event = jsonObject == null ? null : jsonObject.optString("event");
        if (event == null || event.isEmpty()) {
            return BridgeResponse.factory.failure("event is empty", new JSONObject());
        }
        JSONObject params = jsonObject.optJSONObject("params");
        SdkEngine.getInstance().onEvent(event, params == null ? new JSONObject() : params);
        return BridgeResponse.factory.success(new JSONObject(), "success");
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.CoreMethodNames.REGISTER_EXPERIMENTS, callType = "SYNC", visibility = "protected") BridgeResponse registerExperiments(@BridgeParamName("key") String key, @BridgeParamName("owner") String owner, @BridgeParamName("desc") String desc, @BridgeParamName("defaultValue") Object defaultValue) {
        if (key == null || key.isEmpty()) {
            return BridgeResponse.factory.failure("key is empty", new JSONObject());
        }
        ServiceManager.get().getService(IABTestService.class).registerExperiment(key, desc, null,
                defaultValue == null ? null : String.valueOf(defaultValue));
        return BridgeResponse.factory.success(new JSONObject(), "success");
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.CoreMethodNames.GET_EXPERIMENT_VALUE, callType = "SYNC", visibility = "protected") BridgeResponse getExperimentValue(@BridgeParamName("key") String key, @BridgeParamName("exposure") String exposure) {
        JSONObject result = new JSONObject();
        String value = key == null ? null : ServiceManager.get().getService(IABTestService.class).getExperimentValue(key);
        if (value == null) {
            return BridgeResponse.factory.failure("experiment not registered", result);
        }
        try {
            result.put("key", key);
            result.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BridgeResponse.factory.success(result, "success");
    }

    @NotNull
    public @BridgeMethod(value = BridgeMethodNames.CoreMethodNames.TRACK_HEADER, callType = "SYNC", visibility = "protected") BridgeResponse trackHeader() {
        try {
            return BridgeResponse.factory.success(trackHeaderJson(), "success");
        } catch (JSONException e) {
            return BridgeResponse.factory.failure(e.toString(), new JSONObject());
        }
    }

    private JSONObject trackHeaderJson() throws JSONException {
        JSONObject header = new JSONObject();
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        if (config != null) {
            header.put("aid", config.appId);
            header.put("channel", config.channel);
        }
        header.put("os", "android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("device_model", Build.MODEL);
        return header;
    }
}
