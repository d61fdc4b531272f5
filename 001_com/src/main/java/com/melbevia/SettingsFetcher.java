package com.melbevia;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.abtest.impl.api.UpdateSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFetcher implements RequestServiceProvider {

    @Override
    public SettingsResponse2 getResponse() {

        String testHost = "https://settings-api.example/";
        Call<SettingsResponse> call = ServiceManager.get()
                .getService(IRetrofitService.class)
                .createNewRetrofit(testHost)
                .create(UpdateSettingsApi.class)
                .fetchSettings(true, GameSdkConfig.getUniqueId(), GameSdkConfig.getUserCreateTime());
        SettingsResponse response = null;
        try {
            response = call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccess()) {
            return convertResponse(response);
        }

        SettingsResponse2 snapshot = new SettingsResponse2();
        snapshot.hasUpdate = false;
        return snapshot;
    }

    private SettingsResponse2 convertResponse(SettingsResponse response) {
        if (response.payload != null) {
            SettingsResponse2 settingsResponse2 = new SettingsResponse2();
            try {
                JSONObject settingsJSONObject = response.payload.settings != null
                        ? new JSONObject(new Gson().toJson(response.payload.settings)) : new JSONObject();
                settingsResponse2.hasUpdate = response.isSuccess();
                settingsResponse2.settings = new SettingsSnapshot(settingsJSONObject, null);
                JSONObject extraJSONObject = response.payload.vidInfo != null
                        ? new JSONObject(new Gson().toJson(response.payload.vidInfo)) : new JSONObject();
                settingsResponse2.extraSettings = extraJSONObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return settingsResponse2;
        }
        return null;
    }
}
