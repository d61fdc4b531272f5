package com.melbevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the experiment ids of the last settings response ("vid_info": experiment key to vid) and
 * names the ones in use: the vids of the keys whose value has been read (see {@link ExposedManager}).
 */
public class AbTestManager {
    private static volatile AbTestManager instance;

    private static final String VID_INFO_KEY = "vid_info";

    private final Context context;
    private final SharedPreferences prefs;

    private AbTestManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("__ab_test.sp", Context.MODE_PRIVATE);
    }

    public static AbTestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager(context);
                }
            }
        }
        return instance;
    }

    public void updateConfig(JSONObject vidInfo) {
        prefs.edit().putString(VID_INFO_KEY, vidInfo.toString()).apply();
    }

    /**
     * The vids of the exposed keys, joined by ",", or "" when there is none.
     */
    public String getAbSdkVersion() {
        JSONObject vidInfo;
        try {
            vidInfo = new JSONObject(prefs.getString(VID_INFO_KEY, "{}"));
        } catch (JSONException e) {
            return "";
        }
        ExposedManager exposure = ExposedManager.getInstance(context);
        StringBuilder version = new StringBuilder();
        Iterator<String> keys = vidInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String vid = vidInfo.optString(key);
            if (exposure.isExposed(key) && !TextUtils.isEmpty(vid)) {
                if (version.length() > 0) {
                    version.append(',');
                }
                version.append(vid);
            }
        }
        return version.toString();
    }
}
