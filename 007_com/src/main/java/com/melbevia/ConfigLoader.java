/*
 * Reads the config.json asset on each call and splits it into the "app" object, parsed into
 * SdkConfig, and the "channel" object, parsed into the caller's type. When sharing is enabled, the
 * app id and the share_keys object are copied into the share config. Any failure is logged as a
 * login status and the holder is returned with whatever fields were set before it.
 */
package com.melbevia;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONObject;

public final class ConfigLoader<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CONFIG_FILE_NAME = "config.json";

    private static Gson sGson = new Gson();

    /**
     * Inner non-static class, so each holder belongs to a ConfigLoader instance; either field can
     * be null after a failed or partial parse.
     */
    public class ConfigHolder<R> {
        public SdkConfig config;
        public R channel;
    }

    public ConfigHolder<T> loadConfig(Context context, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, type}, this, changeQuickRedirect, false, 3955);
        if (proxy.isSupported) {
            return (ConfigHolder<T>) proxy.result;
        }

        ConfigHolder<T> holder = new ConfigHolder<>();
        InputStream is = null;
        try {
            is = context.getAssets().open(CONFIG_FILE_NAME);

            int lenght = is.available();

            byte[] buffer = new byte[lenght];

            is.read(buffer);

            String result = new String(buffer, "UTF-8");
            // A top-level value that is not a JSON object makes this cast throw, and the catch
            // below turns that into a logged failure.
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(result);
            JsonObject appObj = jsonObject.getAsJsonObject("app");
            holder.config = sGson.fromJson(appObj, SdkConfig.class);
            JsonObject channelObj = jsonObject.getAsJsonObject("channel");
            holder.channel = sGson.fromJson(channelObj, type);

            if (holder.config != null
                    && holder.config.shareConfig != null
                    && holder.config.shareConfig.enable) {
                // Share settings inherit the app id only when config, share config and its enable
                // flag are all present.
                holder.config.shareConfig.appId = holder.config.appId;

                JsonObject share = appObj.getAsJsonObject("share");
                if (share != null) {
                    JsonObject shareConfig = share.getAsJsonObject("share_keys");

                    if (shareConfig != null) {
                        // The Gson object is written out and parsed again to give the share config
                        // an org.json JSONObject.
                        holder.config.shareConfig.keys = new JSONObject(shareConfig.toString());
                    }
                }
            }

        } catch (Exception e) {
            // Logs through LoginMonitorLogger with status 1; the partly filled holder is still
            // returned below.
            LoginMonitorLogger.logLoginStatus("init parseConfig fail", 1);
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return holder;
    }
}
