package com.melbevia;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse {
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public SettingsPayload payload;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(message);
    }

    public static class SettingsPayload {
        @SerializedName("settings")
        public Object settings;

        @SerializedName("vid_info")
        public Object vidInfo;

    }
}
